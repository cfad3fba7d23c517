/*
 * Holds the slot game's scoring state as static fields shared across the app, and computes payouts
 * from per-symbol counts and per-symbol values. Each count is multiplied by one or more float
 * values. symbolValue maps an id to one such product or to a combined payout, and sumWindowValue
 * adds the values of nine consecutive ids. resetCounts zeroes the counts, so every payout computed
 * afterwards is 0.
 */
package com.ev.fruitslot.engine;

import com.ev.fruitslot.gameview.GameView;

public class SlotScore {

	public static int bonus27Threshold = 1;
	public static int bonus26Threshold = 2;
	public static int bonus28Threshold = 5;
	public static int bonus25Threshold = 10;

	public static int drawCount = 0;
	public static int levelBarIndex = 0;
	public static int drawsSinceBonus27 = 0;
	public static int drawsSinceBonus26 = 0;
	public static int drawsSinceBonus28 = 0;
	public static int drawsSinceBonus25 = 0;

	/**
	 * Both tables hold nine entries.
	 */
	public static final int[] multiplierLevels = new int[] { 9, 20, 30, 40, 50,
			60, 70, 80, 99 };
	public static final int[] coinLevels = new int[] { 0, 5000, 10000, 50000,
			100000, 500000, 1000000, 5000000, 10000000 };

	public static int[] symbolSequence = new int[] { 3, 5, 17, 9, 2, 10, 4, 6,
			14, 1, 2, 11, 3, 5, 16, 8, 2, 12, 4, 7, 15, 0, 2, 13 };

	/**
	 * Each value multiplies one of the counts below, and symbolValue fixes the pairing; for
	 * example, symbol5Value scales symbol4Count rather than a count of its own.
	 */
	public static float symbol4Value = 5.0f;
	public static float symbol0Value = 10.0f;
	public static float symbol6Value = 15.0f;
	public static float symbol1Value = 20.0f;
	public static float symbol7Value = 20.0f;
	public static float symbol19Value = 30.0f;
	public static float symbol15Value = 40.0f;
	public static float symbol3Value = 120.0f;
	public static float symbol5Value = 3.0f;
	public static float symbol11Value = 3.0f;
	public static float symbol17Value = 3.0f;
	public static float symbol23Value = 3.0f;
	public static float symbol8Value = 3.0f;
	public static float symbol20Value = 3.0f;
	public static float symbol14Value = 3.0f;
	public static float symbol2Value = 50.0f;

	public static int symbol4Count = 0;
	public static int symbol0Count = 0;
	public static int symbol6Count = 0;
	public static int symbol1Count = 0;
	public static int symbol7Count = 0;
	public static int symbol19Count = 0;
	public static int symbol15Count = 0;
	public static int symbol2Count = 0;

	public static int startCoins = 100;

	public static int pendingWin = 0;

	public static int level = 0;

	/**
	 * Spin presses since GameActivity was created; at 9, 19, 29 and so on the row 1 values below
	 * are written back.
	 */
	public static int syncCounter = 0;
	public static int plays = 0;
	public static int attempts = 0;
	public static int stars = 0;
	public static int levelCount = 0;

	/**
	 * Adds every count-times-value product as a float and truncates once, so the result can exceed
	 * the sum of the truncated parts. It equals calculateSymbol4Payout plus calculateBonusPayout
	 * plus twice calculateLowPayout plus the small-value terms, with symbol2Count weighted by
	 * symbol2Value plus symbol3Value, 170 in all.
	 */
	public static int calculateTotalPayout() {

		return (int) (symbol0Count * symbol11Value + symbol6Count
						* symbol17Value + symbol1Count * symbol23Value
						+ symbol7Count * symbol8Value + symbol19Count
						* symbol20Value + symbol15Count * symbol14Value
						+ symbol4Count * symbol5Value + symbol2Count
					    * symbol2Value +symbol4Count* 4 * symbol4Value + 2  * (symbol0Count * symbol0Value + symbol6Count
						* symbol6Value + symbol1Count * symbol1Value) +symbol7Count * symbol7Value + symbol19Count * symbol19Value + symbol15Count
						* symbol15Value + symbol2Count * symbol3Value);

	}

	public static int calculateBonusPayout() {

		return (int) (symbol7Count * symbol7Value + symbol19Count * symbol19Value + symbol15Count * symbol15Value);
	}

	/**
	 * The window wraps at 24, so ind 20 sums ids 20 to 23 and then 0 to 4. Ids 24 and above are
	 * never reached here, which keeps case 28 from calling back into this loop.
	 */
	public static int sumWindowValue(int ind) {
		int total = 0;
		for (int j = 0; j < 9; j++) {
			int idx = (ind + j) % 24;
			total += symbolValue(idx);
		}
		return total;
	}

	/**
	 * Ids that share a count and a value return the same product: 4, 10, 16 and 22 all give
	 * symbol4Value * symbol4Count, so a count of 2 gives 10. Unlisted ids such as 9 and 21 give 0.
	 */
	public static int symbolValue(int id) {
		int base = 0;
		switch (id) {
		case 0:
		case 12:
			base += (int) (symbol0Value * symbol0Count);
			return base;

		case 1:
		case 13:
			base += (int) (symbol1Value * symbol1Count);
			return base;

		case 2:
			base += (int) (symbol2Value * symbol2Count);
			return base;

		case 3:
			base += (int) (symbol3Value * symbol2Count);
			return base;

		case 4:
		case 10:
		case 16:
		case 22:
			base += (int) (symbol4Value * symbol4Count);
			return base;

		case 5:
			base += (int) (symbol5Value * symbol4Count);
			return base;

		case 6:
		case 18:
			base += (int) (symbol6Value * symbol6Count);
			return base;

		case 7:
			base += (int) (symbol7Value * symbol7Count);
			return base;

		case 8:
			base += (int) (symbol8Value * symbol7Count);
			return base;

		case 11:
			base += (int) (symbol11Value * symbol0Count);
			return base;

		case 14:
			base += (int) (symbol14Value * symbol15Count);
			return base;

		case 15:
			base += (int) (symbol15Value * symbol15Count);
			return base;

		case 17:
			base += (int) (symbol17Value * symbol6Count);
			return base;

		case 19:
			base += (int) (symbol19Value * symbol19Count);
			return base;

		case 20:
			base += (int) (symbol20Value * symbol19Count);
			return base;

		case 23:
			base += (int) (symbol23Value * symbol1Count);
			return base;

		case 24:
			base += calculateSymbol4Payout();
			return base;

		case 25:
			base += calculateTotalPayout();
			return base;

		case 26:
			base += calculateBonusPayout();
			return base;

		case 27:
			base += calculateLowPayout();
			return base;

		case 28:
			// Sums the nine-id window that starts at the slot GameView currently targets.
			base += sumWindowValue(GameView.targetSlot);
			return base;
		}
		return base;
	}

	public static int calculateLowPayout() {

		return (int) (symbol0Count * symbol0Value + symbol6Count
						* symbol6Value + symbol1Count * symbol1Value);
	}

	/**
	 * With symbol4Count at 2, this gives 2 * 4 * 5.0 = 40.
	 */
	public static int calculateSymbol4Payout() {

		return (int) (symbol4Count * 4 * symbol4Value);

	}

	public static int totalCount() {
		return symbol4Count + symbol15Count + symbol2Count + symbol1Count
				+ symbol6Count + symbol0Count + symbol19Count + symbol7Count;
	}

	public static void resetCounts() {
		symbol4Count = 0;
		symbol0Count = 0;
		symbol6Count = 0;
		symbol1Count = 0;
		symbol7Count = 0;
		symbol19Count = 0;
		symbol15Count = 0;
		symbol2Count = 0;
	}

}
