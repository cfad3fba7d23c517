/*
 * Immutable description of one listed app: image resource id, title, package name, enabled flag,
 * and a store URI derived from the package name.
 */
package app.config;

public class AppInfo {
	private int imageRes = 0;
	private String title = "";
	private String packageName = "";
	private String marketUrl = "";
	private boolean enabled = false;

	public AppInfo(int imageRes, String title, String packageName, boolean enabled) {
		this.imageRes = imageRes;
		this.title = title;
		this.packageName = packageName;
		this.enabled = enabled;
		// Built once by appending packageName to a fixed store-details prefix; with no setters the
		// URI always matches the package.
		marketUrl ="market://details?id="+packageName;
	}

	public int getImageRes() {
		return imageRes;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getTitle() {
		return title;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getMarketUrl() {
		return marketUrl;
	}
}
