/*
 * Drives GameActivity under Robolectric through its keys and checks the balance in
 * SlotScore.startCoins, the eight bet counters, the pending win and the level, and what reaches
 * the stored record in Welcome.coinStore. Every test resets the shared statics and builds a
 * Welcome in setUp, then reaches the game the way a player does, by tapping Start through
 * TestApp.game. landOn narrows SymbolBag.symbols to force the drawn cell, and tearDown puts back
 * the full list; tests that attach a GameSurface get their drawing thread stopped there too.
 * Setting GameView.started by hand puts the board in its after-spin state, where bets left on it
 * are charged again and are not refunded.
 */
package com.ev.fruitslot;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.resources.SoundManager;

import com.ev.fruitslot.engine.SlotScore;
import com.ev.fruitslot.gameview.GameView;
import com.ev.fruitslot.random.SymbolBag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import static com.ev.fruitslot.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {
	/** The count each bet key (and the minus key under it) edits, keys 1 to 8. */
	private static final IntSupplier[] COUNTS = { () -> SlotScore.symbol2Count, () -> SlotScore.symbol15Count,
			() -> SlotScore.symbol19Count, () -> SlotScore.symbol7Count, () -> SlotScore.symbol1Count,
			() -> SlotScore.symbol6Count, () -> SlotScore.symbol0Count, () -> SlotScore.symbol4Count };

	/**
	 * The copy is taken when the test instance is built, before any test narrows the bag, so
	 * tearDown has the full list to restore for the next test in the same sandbox.
	 */
	private final List<Integer> symbols = new ArrayList<>(SymbolBag.symbols);
	private ActivityController<Welcome> welcome;
	private ActivityController<GameActivity> game;
	private GameSurface surface;

	@Before
	public void setUp() throws Exception {
		// SlotScore and GameView keep their state in statics that outlive one test, so counters,
		// pending win and both flags are cleared first.
		reset();
		// Welcome has to exist first: open() gets to GameActivity only through its Start key, and
		// several tests seed or read Welcome.coinStore before opening.
		welcome = welcome(new Intent());
	}

	@After
	public void tearDown() throws Exception {
		// Only tests that called GameSurface.attach have a drawing thread to end.
		if (surface != null) {
			surface.stop();
		}
		SymbolBag.symbols.clear();
		SymbolBag.symbols.addAll(symbols);
	}

	private GameActivity open() throws Exception {
		game = game(welcome);
		return game.get();
	}

	private Button key(String name) throws Exception {
		return (Button) field(name);
	}

	/** Every draw lands on this cell. */
	private static void landOn(int cell) {
		SymbolBag.symbols.clear();
		SymbolBag.symbols.add(cell);
	}

	private void press(String name, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			key(name).performClick();
		}
	}

	/**
	 * Each bet press moves one coin from the balance to its key's counter, and each minus press
	 * moves it back. For every key, three presses take 1000 to 997 with the counter at 3, and
	 * three minus presses bring it to 0 and the balance to 1000, so each round starts from an
	 * empty board.
	 */
	@Test
	public void betAndMinusKeysMoveCoinsBetweenBalanceAndTheirCounter() throws Exception {
		open();
		assertEquals(1000, SlotScore.startCoins);
		for (int i = 1; i <= 8; i++) {
			press("fruitBetButton" + i, 3);
			assertEquals("key " + i, 3, COUNTS[i - 1].getAsInt());
			assertEquals(997, SlotScore.startCoins);
			// totalCount adds all eight counters, so 3 shows the other keys' counters stayed at
			// zero.
			assertEquals(3, SlotScore.totalCount());
			press("fruitMinusButton" + i, 1);
			assertEquals(2, COUNTS[i - 1].getAsInt());
			press("fruitMinusButton" + i, 2);
			assertEquals(1000, SlotScore.startCoins);
		}
	}

	/**
	 * At level 0 a key stops at 9: the tenth press is refused with a toast naming level 0 and the
	 * cap 9, and it costs nothing, so the balance is 991. With level 8 saved, the cap becomes 99
	 * and the refusal toast reads level_top instead.
	 */
	@Test
	public void betCapFollowsStoredLevel() throws Exception {
		open();
		press("fruitBetButton1", 10);
		assertEquals(9, SlotScore.symbol2Count);
		assertEquals(991, SlotScore.startCoins);
		assertEquals(string(R.string.level_1) + "0\n" + string(R.string.level_2) + "9", toast());
		// The first game is destroyed so the second open builds a new GameActivity, which reads
		// the level from the saved record.
		game.pause().stop().destroy();

		// The fourth and fifth arguments are the coins and the level, as the reopen in RulesTest
		// shows, so this stores 1000 coins at level 8.
		Welcome.coinStore.saveRecord(0, "name", "0000", 1000, 8);
		// The counters still hold 9 from the first game, so they are cleared before the second
		// one.
		reset();
		open();
		press("fruitBetButton5", 100);
		assertEquals(99, SlotScore.symbol1Count);
		assertEquals(string(R.string.level_top), toast());
	}

	/**
	 * A minus press on an empty counter gives the coin_zero toast and leaves the balance alone;
	 * with the balance at 0, bet presses are refused and no counter moves.
	 */
	@Test
	public void emptyBalanceAndEmptyCounterAreRefused() throws Exception {
		open();
		press("fruitMinusButton3", 1);
		assertEquals(string(R.string.coin_zero), toast());
		assertEquals(1000, SlotScore.startCoins);
		SlotScore.startCoins = 0;
		press("fruitBetButton3", 1);
		press("fruitBetButton5", 1);
		assertEquals(0, SlotScore.totalCount());
		assertEquals(0, SlotScore.startCoins);
	}

	/**
	 * Without bets, a spin press only shows the Pleasebets toast, and GameView.stopping stays
	 * false, so no spin begins.
	 */
	@Test
	public void spinWithoutBetAsksForBets() throws Exception {
		open();
		GameActivity.spinButton.performClick();
		assertEquals(string(R.string.Pleasebets), toast());
		assertFalse(GameView.stopping);
	}

	/**
	 * After a spin the 3 bets left on key 2 have to be paid again, and a balance of 2 cannot cover
	 * them. The press is refused with coin_enough, the board is cleared, and no spin starts.
	 */
	@Test
	public void spinRefusedWhenBalanceCannotCoverCarriedBets() throws Exception {
		open();
		press("fruitBetButton2", 3);
		GameView.started = true;
		SlotScore.startCoins = 2;
		GameActivity.spinButton.performClick();
		assertEquals(string(R.string.coin_enough), toast());
		assertEquals(0, SlotScore.totalCount());
		assertFalse(GameView.stopping);
	}

	@Test
	public void spinSettlesAndPaysBySymbolValue() throws Exception {
		GameActivity activity = open();
		// attach calls surfaceCreated, which starts GameView's drawing thread; the awaits below
		// idle the main looper until the spin it animates comes to rest.
		surface = GameSurface.attach(activity.findViewById(R.id.gameview));
		landOn(7);
		press("fruitBetButton4", 3);
		GameActivity.spinButton.performClick();
		// Right after the press the spin is under way, and the balance after the bets, 997, is
		// already in the store.
		assertTrue(GameView.stopping);
		assertEquals(997, Welcome.coinStore.getCoins());
		// A tap while the light slows down onto the result neither starts nor charges a spin.
		await(() -> !GameView.stopping);
		GameActivity.spinButton.performClick();
		assertFalse(GameView.stopping);
		assertEquals(997, SlotScore.startCoins);
		// Both conditions are needed, since the spin can end a moment before its win is posted.
		await(() -> !GameView.stopping && SlotScore.pendingWin != 0);
		// Cell 7 pays 20 for each bet on symbol7Count (100 for a count of 5 in RulesTest), so 3
		// bets give 60. The win stays pending and the balance is still 997.
		assertEquals(60, SlotScore.pendingWin);
		assertEquals(SlotScore.symbolValue(7), SlotScore.pendingWin);
		assertEquals(997, SlotScore.startCoins);

		// The next spin banks the win and charges the bets left on the board.
		GameActivity.spinButton.performClick();
		// The store gets 997 + 60 = 1057, then the 3 bets still on the board are charged again,
		// giving 1054. The counter keeps its 3.
		assertEquals(1057, Welcome.coinStore.getCoins());
		assertEquals(1054, SlotScore.startCoins);
		assertEquals(3, SlotScore.symbol7Count);
	}

	/**
	 * Cell 24 with 2 bets on symbol4Count pays 40, the value RulesTest gets for the same counter.
	 */
	@Test
	public void specialOutcomePaysAtOnceAndIsChargedLikeAnySpin() throws Exception {
		open();
		landOn(24);
		press("fruitBetButton8", 2);
		GameActivity.spinButton.performClick();
		// No surface is attached, so no drawing thread runs, yet the win is pending right after
		// the press: this outcome is settled inside the click itself.
		assertEquals(SlotScore.symbolValue(24), SlotScore.pendingWin);
		assertEquals(998, SlotScore.startCoins);
		GameActivity.spinButton.performClick();
		// The next spin banks the 40 and charges the 2 carried bets: 998 + 40 - 2 = 1036.
		assertEquals(998 + 40 - 2, SlotScore.startCoins);
	}

	/**
	 * The first bet after a spin pays again for the 2 bets carried on the board, then for itself:
	 * 1000 - 2 - 2 - 1 = 995. The board then counts as paid, so started is cleared.
	 */
	@Test
	public void betAfterSpinChargesTheBetsCarriedOver() throws Exception {
		open();
		press("fruitBetButton1", 2);
		GameView.started = true;
		press("fruitBetButton1", 1);
		assertEquals(1000 - 2 - 2 - 1, SlotScore.startCoins);
		assertFalse(GameView.started);
	}

	/**
	 * Auto spin without bets gives the same Pleasebets toast and changes no key. With a bet, it
	 * shows the keep_screen_on alert, hides six keys, switches its own background to the stop
	 * style and sets FLAG_KEEP_SCREEN_ON. A second tap undoes all three.
	 */
	@Test
	public void autoSpinStartsAndStops() throws Exception {
		GameActivity activity = open();
		GameActivity.autoSpinButton.performClick();
		assertEquals(string(R.string.Pleasebets), toast());
		assertEquals(View.VISIBLE, GameActivity.spinButton.getVisibility());

		landOn(7);
		press("fruitBetButton6", 1);
		GameActivity.autoSpinButton.performClick();
		assertEquals(string(R.string.keep_screen_on), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		for (Button hidden : Arrays.asList(GameActivity.spinButton, GameActivity.gambleLow, GameActivity.gambleHigh,
				GameActivity.repeatBetButton, GameActivity.clearBetsButton, GameActivity.levelUpButton)) {
			assertEquals(View.GONE, hidden.getVisibility());
		}
		assertEquals(R.drawable.remote_opbtn8stop_style, shadowOf(GameActivity.autoSpinButton.getBackground()).getCreatedFromResId());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Letting 5 ms of looper time pass is enough for the first scheduled tick, which starts a
		// spin.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(5));
		assertTrue(GameView.stopping);

		GameActivity.autoSpinButton.performClick();
		assertEquals(View.VISIBLE, GameActivity.spinButton.getVisibility());
		assertEquals(R.drawable.remote_opbtn8_style, shadowOf(GameActivity.autoSpinButton.getBackground()).getCreatedFromResId());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0);

		// A tick whose spin is refused for lack of coins ends auto spin.
		GameView.stopping = false;
		SlotScore.startCoins = 0;
		GameActivity.autoSpinButton.performClick();
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(5));
		assertEquals(string(R.string.coin_enough), toast());
		// A refused tick also takes autoSpinTask off the handler, so no further tick is queued.
		assertFalse(((Handler) field("handler")).hasCallbacks((Runnable) field("autoSpinTask")));
	}

	/**
	 * Repeat raises every counter to the level-0 cap of 9. Eight keys times 9 is 72 coins, and the
	 * 2 already paid on key 1 are part of those 72, so the balance ends at 1000 - 72, not 1000 -
	 * 74.
	 */
	@Test
	public void repeatFillsEveryCounterToTheCap() throws Exception {
		open();
		press("fruitBetButton1", 2);
		GameActivity.repeatBetButton.performClick();
		for (IntSupplier count : COUNTS) {
			assertEquals(9, count.getAsInt());
		}
		assertEquals(1000 - 72, SlotScore.startCoins);

		// Bets carried over from a spin were never taken, so none come back.
		GameView.started = true;
		GameActivity.repeatBetButton.performClick();
		assertEquals(1000 - 72 - 72, SlotScore.startCoins);

		// After the second repeat the 72 on the board count as paid. The balance -1 plus their 72
		// returned makes 71, one short of a full board, so the press is refused, the board is
		// cleared and 71 stays.
		SlotScore.startCoins = 71 - 72;
		GameActivity.repeatBetButton.performClick();
		assertEquals(string(R.string.coin_enough), toast());
		assertEquals(0, SlotScore.totalCount());
		assertEquals(71, SlotScore.startCoins);
	}

	/**
	 * Clearing paid bets gives their 4 coins back, so the balance is 1000. Clearing the same 4
	 * after a spin gives nothing back, so it stays at 996.
	 */
	@Test
	public void clearGivesBackOnlyPaidBets() throws Exception {
		open();
		press("fruitBetButton7", 4);
		GameActivity.clearBetsButton.performClick();
		assertEquals(0, SlotScore.totalCount());
		assertEquals(1000, SlotScore.startCoins);

		press("fruitBetButton7", 4);
		GameView.started = true;
		GameActivity.clearBetsButton.performClick();
		assertEquals(0, SlotScore.totalCount());
		assertEquals(996, SlotScore.startCoins);
	}

	/**
	 * With no pending win, a gamble key changes nothing. Otherwise it draws a number from 1 to 19
	 * and shows it in scoreText. gambleLow doubles the win when the number is above 10 and
	 * gambleHigh when it is 10 or below; any other draw makes the win 0. The balance never moves.
	 */
	@Test
	public void gambleLowAndHighDoubleOrLoseTheWin() throws Exception {
		open();
		GameActivity.gambleLow.performClick();
		assertEquals(0, SlotScore.pendingWin);
		for (int i = 0; i < 20; i++) {
			for (Button gamble : Arrays.asList(GameActivity.gambleLow, GameActivity.gambleHigh)) {
				SlotScore.pendingWin = 4;
				gamble.performClick();
				int drawn = Integer.parseInt(((TextView) field("scoreText")).getText().toString());
				assertTrue(drawn >= 1 && drawn <= 19);
				boolean won = gamble == GameActivity.gambleLow ? drawn > 10 : drawn <= 10;
				assertEquals(won ? 8 : 0, SlotScore.pendingWin);
			}
		}
		assertEquals(1000, SlotScore.startCoins);
	}

	private Object field(String name) throws Exception {
		return TestApp.field(game.get(), name);
	}

	/**
	 * This confirms the latest alert with its positive button and idles the looper so the result
	 * is posted, then returns the alert so its message can be read.
	 */
	private AlertDialog levelUp() {
		GameActivity.levelUpButton.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return ask;
	}

	/**
	 * Going from level 0 to 1 costs 5000, and the confirm message is built from "0", "1" and
	 * "5000". With 6000 coins the level-up leaves 1000 and level 1. After both screens are
	 * rebuilt, the level-1 cap is 20, so 21 presses stop at 20.
	 */
	@Test
	public void levelUpIsPaidStoredAndKeptAfterRestart() throws Exception {
		Welcome.coinStore.setCoins(6000);
		open();
		AlertDialog ask = levelUp();
		assertEquals(string(R.string.level_1) + "0" + string(R.string.level_upgrade1) + "1" + string(R.string.level_upgrade2)
				+ "5000" + string(R.string.level_upgrade_confirm), shadowOf(ask).getMessage().toString());
		assertEquals(1000, SlotScore.startCoins);
		assertEquals(1, SlotScore.level);
		assertEquals(string(R.string.level_spend1) + "5000" + string(R.string.level_spend2) + "1", toast());
		game.pause().stop().destroy();
		welcome.pause().stop().destroy();

		// The statics are zeroed so the checks below can pass only if the level and balance are
		// read back from storage.
		SlotScore.level = 0;
		SlotScore.startCoins = 0;
		welcome = welcome(new Intent());
		open();
		assertEquals(1, SlotScore.level);
		assertEquals(1000, SlotScore.startCoins);
		press("fruitBetButton1", 21);
		assertEquals(20, SlotScore.symbol2Count);
	}

	/**
	 * Exactly 5000 coins is not enough, because the price must be exceeded. Balance, level and
	 * stored level stay unchanged, and the toast ends with level_upgrade3.
	 */
	@Test
	public void levelUpRefusedWithoutMoreCoinsThanThePrice() throws Exception {
		Welcome.coinStore.setCoins(5000);
		open();
		levelUp();
		assertEquals(5000, SlotScore.startCoins);
		assertEquals(0, SlotScore.level);
		assertEquals(0, Welcome.coinStore.getLevel());
		assertEquals(string(R.string.level_1) + "0" + string(R.string.level_upgrade1) + "1" + string(R.string.level_upgrade2)
				+ "5000" + string(R.string.level_upgrade3), toast());
	}

	/**
	 * Level 8, the level whose cap toast reads level_top, shows no level-up key at all.
	 */
	@Test
	public void levelUpHiddenAtTopLevel() throws Exception {
		Welcome.coinStore.saveRecord(0, "name", "0000", 20000000, 8);
		open();
		assertEquals(View.GONE, GameActivity.levelUpButton.getVisibility());
	}

	/**
	 * Five bets leave 995. Quitting clears the board without refunding it, adds the 50 pending and
	 * saves 995 + 50 = 1045, which the restarted Welcome then shows.
	 */
	@Test
	public void quitBanksWinAndWelcomeShowsSavedBalance() throws Exception {
		GameActivity activity = open();
		press("fruitBetButton8", 5);
		SlotScore.pendingWin = 50;
		GameActivity.quitButton.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(0, SlotScore.totalCount());
		assertEquals(1045, Welcome.coinStore.getCoins());
		welcome.restart().resume();
		assertEquals("1045", ((TextView) welcome.get().findViewById(R.id.tv_gamesCoin)).getText().toString());
	}

	@Test
	public void backKeyBanksWinAndSaves() throws Exception {
		GameActivity activity = open();
		SlotScore.pendingWin = 30;
		// Back works like quit: the 30 pending is added to 1000 and saved, and the screen
		// finishes.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals(0, SlotScore.pendingWin);
		assertEquals(1030, Welcome.coinStore.getCoins());
	}

	/**
	 * Spin presses are counted even when refused for lack of bets. The first eight leave the
	 * stored plays at 0, and the ninth writes all four play counters together with the balance.
	 */
	@Test
	public void syncRecordWrittenAtTheNinthSpinPress() throws Exception {
		open();
		SlotScore.plays = 7;
		SlotScore.attempts = 8;
		SlotScore.stars = 9;
		SlotScore.levelCount = 3;
		for (int i = 0; i < 8; i++) {
			GameActivity.spinButton.performClick();
		}
		assertEquals(0, Welcome.coinStore.getPlays());
		GameActivity.spinButton.performClick();
		assertEquals(7, Welcome.coinStore.getPlays());
		assertEquals(8, Welcome.coinStore.getAttempts());
		assertEquals(9, Welcome.coinStore.getStars());
		assertEquals(3, Welcome.coinStore.getLevelCount());
		assertEquals(1000, Welcome.coinStore.getCoins());
	}

	@Test
	public void drawingStopsWithTheSurfaceAndStartsAgainWithIt() throws Exception {
		GameView view = open().findViewById(R.id.gameview);
		surface = GameSurface.attach(view);
		surface.awaitFrames(1);
		// GameSurface records whichever thread calls lockCanvas, which is GameView's drawing
		// thread.
		Thread first = surface.drawer;
		view.surfaceDestroyed(view.getHolder());
		// surfaceDestroyed returns only after the thread has ended, since it is already dead on
		// the next line.
		assertFalse(first.isAlive());
		view.surfaceCreated(view.getHolder());
		surface.awaitFrames(1);
		// surfaceCreated starts a new thread instead of reusing the one that ended.
		assertNotSame(first, surface.drawer);
	}

	@Test
	public void rewardClipPlaysAgainAfterAKeyStoppedIt() throws Exception {
		// Players that load, and that refuse a start from a wrong state as a device does.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Welcome is built again after the provider is set, so the players are loaded with that
		// media info.
		welcome = welcome(new Intent());
		shadowOf(SoundManager.sound17Player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		GameActivity activity = open();
		SoundManager.playRewardSound(activity, 7, 60);
		assertTrue(SoundManager.sound17Player.isPlaying());
		press("fruitBetButton1", 1);
		// Any bet press stops the reward clip. Playing it again must still work with EMULATE set,
		// so the player has to be left able to start.
		assertFalse(SoundManager.sound17Player.isPlaying());
		SoundManager.playRewardSound(activity, 7, 60);
		assertTrue(SoundManager.sound17Player.isPlaying());
	}

	/**
	 * The help key opens a dialog, and its btn_close dismisses it.
	 */
	@Test
	public void helpKeyOpensAndClosesHelp() throws Exception {
		open();
		GameActivity.helpButton.performClick();
		Dialog help = dialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.btn_close).performClick();
		assertFalse(help.isShowing());
	}
}
