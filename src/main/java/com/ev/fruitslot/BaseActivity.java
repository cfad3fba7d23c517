package com.ev.fruitslot;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.ev.fruitslot.engine.ScreenScale;

/**
 * Gives ScreenScale the screen size before a subclass inflates its layout, so the placed buttons
 * and the game board are scaled from it.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ScreenScale.setScreenWidth(metrics.widthPixels);
		ScreenScale.setScreenHeight(metrics.heightPixels);
	}
}
