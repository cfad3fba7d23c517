/*
 * Builds Welcome from the package manager's launch intent, draws its decor view into a bitmap and
 * saves it. It then opens the game through Start, attaches a GameSurface so GameView draws, and
 * saves the surface with the other views composed over it. Both coins and file paths are printed
 * for a person running it.
 */
package com.ev.fruitslot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ev.fruitslot.gameview.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app under Robolectric as Android would, from the launcher intent, and saves
 * a picture of each screen in target/start/. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ev.fruitslot");
		ActivityController<Welcome> welcome = TestApp.welcome(launch);
		View decor = welcome.get().getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		GameSurface.save(shot, new File("target/start/welcome.png"));
		System.out.println("Coins shown: " + ((TextView) welcome.get().findViewById(R.id.tv_gamesCoin)).getText());

		GameActivity activity = TestApp.game(welcome).get();
		GameView view = activity.findViewById(R.id.gameview);
		GameSurface surface = GameSurface.attach(view);
		// Two frames drawn after attach are awaited so the front bitmap holds a finished frame
		// before it is composed.
		surface.awaitFrames(2);
		surface.saveScreen((ViewGroup) activity.findViewById(R.id.layout), view, new File("target/start/game.png"));
		// The drawing thread is ended so it does not outlive the run.
		surface.stop();
		System.out.println("Pictures: target/start/welcome.png, target/start/game.png");
	}
}
