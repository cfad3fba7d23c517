/*
 * Stand-in for the ads SDK's listener: the two callbacks the app overrides, doing nothing.
 * k() is the SDK's "ad loaded" call; the stand-in SDK never loads an ad, so never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void k() {
	}
}
