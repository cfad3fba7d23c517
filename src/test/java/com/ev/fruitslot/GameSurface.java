package com.ev.fruitslot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.ev.fruitslot.gameview.GameView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * Android's part for GameView, which Robolectric does not play: a surface whose lockCanvas gives a
 * canvas (over a bitmap), and the surfaceCreated call that starts GameView's drawing thread.
 */
class GameSurface {
	final Bitmap back, front;
	volatile int frames;
	volatile Thread drawer;

	private GameSurface(int width, int height) {
		back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		front = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	static GameSurface attach(GameView view) throws Exception {
		GameSurface surface = new GameSurface(view.getWidth(), view.getHeight());
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						surface.drawer = Thread.currentThread();
						return new Canvas(surface.back);
					}
					if (method.getName().equals("unlockCanvasAndPost")) {
						synchronized (surface) {
							new Canvas(surface.front).drawBitmap(surface.back, 0, 0, null);
							surface.frames++;
						}
					}
					return null;
				});
		Field field = GameView.class.getDeclaredField("holder");
		field.setAccessible(true);
		field.set(view, holder);
		view.surfaceCreated(holder);
		return surface;
	}

	/** Waits for frames drawn after now. */
	void awaitFrames(int count) throws InterruptedException {
		int target = frames + count;
		TestApp.await(() -> frames >= target);
	}

	/** Ends the drawing thread, so the next GameView starts alone. */
	void stop() throws InterruptedException {
		GameView.running = false;
		if (drawer != null) {
			drawer.join(5000);
		}
	}

	/** The surface with the window's other views composed over it, as the screen shows them. */
	void saveScreen(ViewGroup layout, View surfaceView, File file) throws Exception {
		Bitmap screen = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		synchronized (this) {
			canvas.drawBitmap(front, surfaceView.getLeft(), surfaceView.getTop(), null);
		}
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child != surfaceView) {
				canvas.save();
				canvas.translate(child.getLeft(), child.getTop());
				child.draw(canvas);
				canvas.restore();
			}
		}
		save(screen, file);
	}

	static void save(Bitmap bitmap, File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
