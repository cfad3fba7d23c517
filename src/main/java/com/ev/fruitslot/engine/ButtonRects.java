/*
 * Holds screen rectangles as {x, y, width, height} in a 480 by 800 design space, the same form
 * that PlacedButton and PlacedTextView take as pos and scale through ScreenScale.
 */
package com.ev.fruitslot.engine;

public class ButtonRects {

	/**
	 * Row 1 keys are 57 wide and start 59 apart, which leaves a 2 unit gap: x runs 2, 61, 120 and
	 * so on up to 415, so the last key ends at 472, inside the 480 width. Each y subtracts 80 from
	 * its written value, so row 1 sits at 620.
	 */
	public static int[] row1Key1 = new int[] { 2, 700 - 80, 57, 60 };
	public static int[] row1Key2 = new int[] { 61, 700 - 80, 57, 60 };
	public static int[] row1Key3 = new int[] { 120, 700 - 80, 57, 60 };
	public static int[] row1Key4 = new int[] { 179, 700 - 80, 57, 60 };
	public static int[] row1Key5 = new int[] { 238, 700 - 80, 57, 60 };
	public static int[] row1Key6 = new int[] { 297, 700 - 80, 57, 60 };
	public static int[] row1Key7 = new int[] { 356, 700 - 80, 57, 60 };
	public static int[] row1Key8 = new int[] { 415, 700 - 80, 57, 60 };

	public static int[] row2Key1 = new int[] { 2, 740 - 80, 57, 60 };
	public static int[] row2Key2 = new int[] { 61, 740 - 80, 57, 60 };
	public static int[] row2Key3 = new int[] { 120, 740 - 80, 57, 60 };
	public static int[] row2Key4 = new int[] { 179, 740 - 80, 57, 60 };
	public static int[] row2Key5 = new int[] { 238, 740 - 80, 57, 60 };
	public static int[] row2Key6 = new int[] { 297, 740 - 80, 57, 60 };
	public static int[] row2Key7 = new int[] { 356, 740 - 80, 57, 60 };
	public static int[] row2Key8 = new int[] { 415, 740 - 80, 57, 60 };

	public static int[] actionButtonRect = new int[] { 90, 250 - 80, 60, 60 };

	public static int[] infoRect = new int[] { 350, 359 - 80, 40, 40 };

	public static int[] badgeRect = new int[] { 212, 359 - 80, 56, 56 };

	/**
	 * Bottom buttons are 60 square at y 730, and x steps by 65 except for the last step, which is
	 * 70.
	 */
	public static int[] bottomButton1 = new int[] { 5, 810 - 80, 60, 60 };
	public static int[] bottomButton2 = new int[] { 70, 810 - 80, 60, 60 };
	public static int[] bottomButton3 = new int[] { 135, 810 - 80, 60, 60 };
	public static int[] bottomButton4 = new int[] { 200, 810 - 80, 60, 60 };
	public static int[] bottomButton5 = new int[] { 265, 810 - 80, 60, 60 };
	public static int[] bottomButton6 = new int[] { 330, 810 - 80, 60, 60 };
	public static int[] bottomButton7 = new int[] { 400, 810 - 80, 60, 60 };

}
