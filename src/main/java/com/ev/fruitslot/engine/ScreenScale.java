/*
 * Converts sizes from a fixed 480 by 800 design layout to the real screen by multiplying by the
 * screen-to-design ratio and truncating to int.
 */
package com.ev.fruitslot.engine;

public class ScreenScale {

	private static float designWidth = 480f;
	private static float designHeight = 800f;
	/**
	 * Both stay 0 until the setters run, so every scaled value is 0 before then.
	 */
	private static int screenWidth = 0, screenHeight = 0;

	public static int scaleHeight(int val) {
		return (int) (val * heightRatio());
	}

	public static float heightRatio() {
		return getScreenHeight() / designHeight;
	}

	public static float widthRatio() {
		return getScreenWidth() / designWidth;
	}

	public static int scaleWidth(int val) {
		return (int) (val * widthRatio());
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenHeight(int height) {
		ScreenScale.screenHeight = height;
	}

	public static void setScreenWidth(int width) {
		ScreenScale.screenWidth = width;
	}

}
