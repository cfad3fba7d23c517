package com.ev.fruitslot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ev.fruitslot.gameview.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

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
		Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> welcome = Robolectric.buildActivity(first, launch).create().start().resume().visible();
		TestApp.idle();
		View decor = welcome.get().getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		GameSurface.save(shot, new File("target/start/welcome.png"));
		System.out.println("Coins shown: " + ((TextView) welcome.get().findViewById(R.id.tv_gamesCoin)).getText());

		welcome.get().findViewById(R.id.iBtn_start).performClick();
		Intent next = shadowOf(welcome.get()).getNextStartedActivity();
		welcome.pause();
		Class<? extends Activity> game = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(game, next).create().start().resume().visible().get();
		welcome.stop();
		TestApp.idle();
		GameView view = activity.findViewById(R.id.gameview);
		GameSurface surface = GameSurface.attach(view);
		surface.awaitFrames(2);
		surface.saveScreen((ViewGroup) activity.findViewById(R.id.layout), view, new File("target/start/game.png"));
		surface.stop();
		System.out.println("Pictures: target/start/welcome.png, target/start/game.png");
	}
}
