/*
 * Stand-in for the ads SDK's listener: the two callbacks the app overrides, doing nothing.
 * The stand-in SDK never loads an ad, so it never calls onAdLoaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
