/*
 * Creates a single-line label at a design-space rectangle, placed the same way as PlacedButton
 * through a padded FrameLayout wrapper that is added to parent. It starts with the text 0 on a
 * blue background.
 */
package com.ev.fruitslot.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ev.fruitslot.engine.ScreenScale;

public class PlacedTextView extends TextView {

	public PlacedTextView(Activity activity, ViewGroup parent, int[] pos,
			int color) {
		super(activity);
		
		FrameLayout frameLayout = new FrameLayout(activity);
		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		frameLayout.setPadding(ScreenScale.scaleWidth(pos[0]), ScreenScale.scaleHeight(pos[1]), 0, 0);
		parent.addView(frameLayout);
		this.setLayoutParams(new ViewGroup.LayoutParams(ScreenScale.scaleWidth(pos[2]), ScreenScale.scaleHeight(pos[3])));
		frameLayout.addView(this);
		this.setText("0");
		this.setTextColor(color);
		this.setSingleLine(true);
		this.setBackgroundColor(Color.BLUE);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		// Text size is in raw pixels scaled by the width ratio, so it grows with screen width
		// only; a 960 wide screen doubles 23 to 46.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenScale.scaleWidth(23));
		
	}
}
