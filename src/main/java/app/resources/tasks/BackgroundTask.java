package app.resources.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import java.net.URL;

/**
 * GameActivity starts it with no URL, so there is nothing to fetch and it ends at once.
 */
public class BackgroundTask extends AsyncTask<URL, Void, Void> {

	public BackgroundTask(Activity activity, int delay) {
	}

	@Override
	protected Void doInBackground(URL... urls) {
		return null;
	}
}
