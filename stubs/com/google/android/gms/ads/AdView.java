/*
 * Stand-in for the ads SDK's banner view (no registry here serves that SDK, and an ad service is
 * not rebuilt): it is inflated from the layouts, takes no room and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
