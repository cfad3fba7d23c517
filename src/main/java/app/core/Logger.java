package app.core;

import android.util.Log;

/**
 * The one log line helper the app uses; everything goes to Android's log under one tag.
 */
public class Logger {
	private static final String TAG = "fruitslot";

	public static void log(String message) {
		Log.d(TAG, message);
	}
}
