/*
 * Checks SlotScore's pay rules on fixed counter values, with no screen involved, and also checks
 * GameDataManager's stored values, the digit entry of Welcome.computeCoins and UpdateConfigParser.
 * setUp clears the shared statics, since the counters live in SlotScore and outlast a test.
 */
package com.ev.fruitslot;

import android.app.Activity;
import android.content.Intent;

import app.config.UpdateConfigParser;
import app.storage.GameDataManager;

import com.ev.fruitslot.engine.SlotScore;
import com.ev.fruitslot.gameview.GameView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void setUp() {
		TestApp.reset();
	}

	/**
	 * The arguments follow symbol4, 0, 6, 1, 7, 19, 15, 2, which is the reverse of bet keys 1 to 8
	 * in GameActivityTest.
	 */
	private static void counts(int c4, int c0, int c6, int c1, int c7, int c19, int c15, int c2) {
		SlotScore.symbol4Count = c4;
		SlotScore.symbol0Count = c0;
		SlotScore.symbol6Count = c6;
		SlotScore.symbol1Count = c1;
		SlotScore.symbol7Count = c7;
		SlotScore.symbol19Count = c19;
		SlotScore.symbol15Count = c15;
		SlotScore.symbol2Count = c2;
	}

	@Test
	public void symbolValuePaysEachCellByItsCount() {
		counts(1, 2, 3, 4, 5, 6, 7, 8);
		// Each pair is cell id and pay for counters 1 to 8. For example, cell 7 pays 100 from
		// symbol7Count 5, cells 4, 10, 16 and 22 all pay 5, and ids 9, 21, 29 and -1 pay 0.
		int[][] paid = { { 0, 20 }, { 12, 20 }, { 1, 80 }, { 13, 80 }, { 2, 400 }, { 3, 960 }, { 4, 5 }, { 10, 5 },
				{ 16, 5 }, { 22, 5 }, { 5, 3 }, { 6, 45 }, { 18, 45 }, { 7, 100 }, { 8, 15 }, { 11, 6 }, { 14, 21 },
				{ 15, 280 }, { 17, 9 }, { 19, 180 }, { 20, 18 }, { 23, 12 }, { 9, 0 }, { 21, 0 }, { 29, 0 }, { -1, 0 } };
		for (int[] cell : paid) {
			assertEquals("cell " + cell[0], cell[1], SlotScore.symbolValue(cell[0]));
		}
	}

	@Test
	public void specialPayouts() {
		// With only symbol4Count at 2, the total payout is 46 and cell 24 pays 40;
		// GameActivityTest relies on that 40.
		counts(2, 0, 0, 0, 0, 0, 0, 0);
		assertEquals(46, SlotScore.calculateTotalPayout());
		assertEquals(40, SlotScore.symbolValue(24));

		counts(1, 2, 3, 4, 5, 6, 7, 8);
		// These are the sums of the table's pays for cells 7, 19 and 15 and for cells 0, 6 and 1.
		assertEquals(100 + 180 + 280, SlotScore.calculateBonusPayout());
		assertEquals(20 + 45 + 80, SlotScore.calculateLowPayout());
		int parts = 0;
		// Cell 25 pays the sum of this list; 27 appears twice, so it counts twice.
		for (int id : new int[] { 2, 3, 5, 8, 11, 14, 17, 20, 23, 24, 26, 27, 27 }) {
			parts += SlotScore.symbolValue(id);
		}
		assertEquals(parts, SlotScore.symbolValue(25));
		assertEquals(SlotScore.calculateBonusPayout(), SlotScore.symbolValue(26));
		assertEquals(SlotScore.calculateLowPayout(), SlotScore.symbolValue(27));
		// 1 + 2 + … + 8 = 36.
		assertEquals(36, SlotScore.totalCount());
	}

	@Test
	public void sumWindowValueWrapsPastTheLastCell() {
		counts(1, 2, 3, 4, 5, 6, 7, 8);
		// 20..23 then 0..4
		assertEquals(18 + 0 + 5 + 12 + 20 + 80 + 400 + 960 + 5, SlotScore.sumWindowValue(20));
		// Cell 28 pays the window that starts at GameView.targetSlot.
		GameView.targetSlot = 20;
		assertEquals(SlotScore.sumWindowValue(20), SlotScore.symbolValue(28));
	}

	/**
	 * A fresh store starts with 1000 coins, level 0, no plays, music off, effect and vibrator on
	 * and web version 0.
	 */
	@Test
	public void gameDataIsSeededOnceAndSettersSurviveAReopen() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		GameDataManager data = new GameDataManager(activity);
		assertEquals(1000, data.getCoins());
		assertEquals(0, data.getLevel());
		assertEquals(0, data.getPlays() + data.getAttempts() + data.getStars() + data.getLevelCount());
		assertFalse(data.isMusicOn());
		assertTrue(data.isEffectOn() && data.isVibratorOn());
		assertEquals(0, data.getWebVersion());

		// Record 0 takes name, code, coins and level, while record 1 takes plays, attempts, stars
		// and level count, and it leaves the level at 3.
		data.saveRecord(0, "name", "0000", 7000, 3);
		data.setCoins(6500);
		data.saveRecord(1, "4", "5", 6, 2);
		data.setEffectOn(false);
		data.setVibratorOn(false);
		// Only the last write counts, so vibrator ends on.
		data.setVibratorOn(true);
		data.setWebVersion(9);

		// A second manager over the same storage reads back every change. It does not seed again,
		// so the balance is 6500, not 1000.
		GameDataManager reopened = new GameDataManager(activity);
		assertEquals(6500, reopened.getCoins());
		assertEquals(3, reopened.getLevel());
		assertEquals(4, reopened.getPlays());
		assertEquals(5, reopened.getAttempts());
		assertEquals(6, reopened.getStars());
		assertEquals(2, reopened.getLevelCount());
		assertFalse(reopened.isEffectOn());
		assertTrue(reopened.isVibratorOn());
		assertEquals(9, reopened.getWebVersion());
	}

	@Test
	public void computeCoinsBuildsTheAmountFromDigits() {
		Welcome welcome = TestApp.welcome(new Intent()).get();
		assertEquals(0, welcome.computeCoins(0));
		assertEquals(0, welcome.computeCoins(-1));
		assertEquals(-3, welcome.computeCoins(3));
		assertEquals(-30, welcome.computeCoins(0));
		assertEquals(-3, welcome.computeCoins(-1));
		for (int digit = 1; digit <= 7; digit++) {
			welcome.computeCoins(digit);
		}
		// Seven digits at most.
		assertEquals(-3123456, welcome.computeCoins(8));
		assertEquals(-312345, welcome.computeCoins(-1));
	}

	/**
	 * Missing fields are reset: versionCode to 0 and pack and title to empty strings. A title
	 * keyed only for fr_FR is not taken.
	 */
	@Test
	public void updateConfigParserReadsFieldsAndResetsMissingOnes() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		UpdateConfigParser.parse(activity, new JSONObject("{\"version\":[{\"ver\":\"3\",\"show\":true},{\"ver\":\"x\",\"show\":false}],"
				+ "\"item\":[{\"pack\":\"com.ev.sample.mora\",\"Title_en_US\":\"News\",\"Description_en_US\":\"Text\"}]}"));
		assertEquals(3, UpdateConfigParser.versionCode);
		assertFalse(UpdateConfigParser.showDialog);
		assertEquals("com.ev.sample.mora", UpdateConfigParser.pack);
		assertEquals("News", UpdateConfigParser.title);
		assertEquals("Text", UpdateConfigParser.description);

		UpdateConfigParser.parse(activity, new JSONObject("{\"version\":[{\"show\":true}],\"item\":[{\"Title_fr_FR\":\"Nouvelles\"}]}"));
		assertEquals(0, UpdateConfigParser.versionCode);
		assertTrue(UpdateConfigParser.showDialog);
		assertEquals("", UpdateConfigParser.pack);
		assertEquals("", UpdateConfigParser.title);
	}
}
