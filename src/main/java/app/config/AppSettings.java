package app.config;

/**
 * Process-wide mutable flags held only in static fields. Nothing here persists them.
 */
public class AppSettings {
	public static boolean musicEnabled = true;
	public static boolean effectEnabled = true;
	public static boolean muted = false;
	public static boolean paused = false;

	public static String pinCode = "0000";

	public static String lastTitle = "";
	public static String lastDescription = "";

}
