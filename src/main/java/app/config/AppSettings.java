/*
 * Process-wide mutable settings in public static fields; any code may read or overwrite them, and
 * nothing here saves them.
 */
package app.config;

public class AppSettings {
	public static boolean effectEnabled = true;
	public static boolean vibratorEnabled = true;
	public static boolean gameInstalled = false;
	public static boolean musicEnabled = false;

	public static String pinCode = "0000";

	public static String packageName = "";
	public static String locale = "";

}
