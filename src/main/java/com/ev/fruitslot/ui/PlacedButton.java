/*
 * Creates a button sized and placed from a design-space rectangle, positioning it by wrapping it
 * in its own FrameLayout whose left and top padding equal the scaled x and y.
 */
package com.ev.fruitslot.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ev.fruitslot.engine.ScreenScale;

public class PlacedButton extends Button {

	public PlacedButton(Activity activity, ViewGroup parent, int[] pos) {
		super(activity);
		FrameLayout frameLayout = new FrameLayout(activity);
		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		frameLayout.setPadding(ScreenScale.scaleWidth(pos[0]),
				ScreenScale.scaleHeight(pos[1]), 0, 0);
		// ScreenScale needs the screen size set first, or every size comes out 0.
		parent.addView(frameLayout);
		this.setLayoutParams(new ViewGroup.LayoutParams(
				ScreenScale.scaleWidth(pos[2]), ScreenScale.scaleHeight(pos[3])));
		
		frameLayout.addView(this);

	}

}
