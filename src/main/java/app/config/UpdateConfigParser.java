/*
 * Reads an update descriptor from a JSON root into static fields: a version number and show-dialog
 * flag from the "version" array, then a package name plus a locale-specific title and description
 * from the "item" array. parse resets every field first, so keys missing from the JSON leave their
 * reset defaults.
 */
package app.config;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.core.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConfigParser {

	public static int versionCode = 0;
	public static boolean showDialog = false;

	public static String pack = "";
	public static String title = "";
	public static String description = "";

	public static void parse(Activity activity, JSONObject jsonRootObject) {
		reset();

		try {
			JSONArray versionJsonArray = jsonRootObject.getJSONArray("version");
			// Each entry overwrites the same fields, so the last entry's values win; a bad or
			// missing key is logged and keeps the earlier value.
			for (int i = 0; i < versionJsonArray.length(); i++) {
				try {
					versionCode = Integer.parseInt(versionJsonArray.getJSONObject(i).getString("ver"));
				} catch (Exception e) {
					Logger.log(e.toString());
				}

				try {
					showDialog = versionJsonArray.getJSONObject(i).getBoolean("show");
				} catch (Exception e) {
					Logger.log(e.toString());
				}

			}// end for

			JSONArray itemJsonArray = jsonRootObject.getJSONArray("item");
			for (int i = 0; i < itemJsonArray.length(); ++i) {
				try {
					pack = itemJsonArray.getJSONObject(i).getString("pack");
				} catch (Exception e) {
					Logger.log(e.toString());
				}

				// The key suffix is language_country, e.g. en and US give "Title_en_US"; with no
				// country set it becomes "Title_en_".
				String lang = activity.getResources().getConfiguration().locale.getLanguage() + "_" + activity.getResources().getConfiguration().locale.getCountry();
				try {
					title = itemJsonArray.getJSONObject(i).getString("Title_" + lang);
				} catch (Exception e) {
					Logger.log(e.toString());
				}

				try {
					description = itemJsonArray.getJSONObject(i).getString("Description_" + lang);
				} catch (Exception e) {
					Logger.log(e.toString());
				}
			}// end for

		} catch (JSONException e) {
			// Reached when "version" or "item" is absent; a missing "version" means the item loop
			// never runs.
			e.printStackTrace();
		}
	}

	public static void reset() {
		showDialog = false;
		versionCode = 0;
		pack = "";
		title = "";
		description = "";
	}

	public static void setBadgeCount(TextView tv, int count) {
		// Zero or negative counts hide the view but keep its layout space.
		if (count <= 0) {
			tv.setVisibility(View.INVISIBLE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText("" + count);
		}
	}
}
