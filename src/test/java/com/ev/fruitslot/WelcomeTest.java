/*
 * Drives Welcome through its shown balance and version, bonus intents, its Start, help, settings
 * and back handling, and the games list. The list is fetched from a CatalogServer on a free port,
 * whose address reaches the app through the fruitslot.catalog.url system property. install
 * registers a launcher activity for a package, so the list and the coin transfer see that game as
 * installed. tearDown clears the property and stops the server, so every test starts with no
 * catalog to reach.
 */
package com.ev.fruitslot;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import app.config.AppSettings;
import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ev.fruitslot.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeTest {
	private HttpServer server;

	@Before
	public void setUp() {
		reset();
	}

	@After
	public void tearDown() {
		// gameListWithoutServerShowsNoNetworkAlert depends on this property being absent.
		System.clearProperty("fruitslot.catalog.url");
		if (server != null) {
			server.stop(0);
		}
	}

	private static String coins(Welcome welcome) {
		return ((TextView) welcome.findViewById(R.id.tv_gamesCoin)).getText().toString();
	}

	@Test
	public void newInstallShowsBalanceAndVersion() {
		Welcome welcome = welcome(new Intent()).get();
		assertEquals("1000", coins(welcome));
		assertEquals("Ver.1.0", ((TextView) welcome.findViewById(R.id.tv_version)).getText().toString());
	}

	@Test
	public void incomingBonusIsAddedAtCreateAndAsNewIntent() {
		// A bonus intent needs both the package and the bonus extras; with them, 250 is added to
		// 1000.
		Intent bonus = new Intent().putExtra("package", "com.ev.sample.mora").putExtra("bonus", 250);
		ActivityController<Welcome> controller = welcome(bonus);
		assertEquals("1250", coins(controller.get()));
		// Recreated with the same intent, the screen takes no second bonus.
		controller.recreate();
		assertEquals("1250", coins(controller.get()));
		controller.newIntent(bonus);
		assertEquals("1500", coins(controller.get()));
		// Without the package extra a bonus is not taken.
		controller.newIntent(new Intent().putExtra("bonus", 250));
		// The stored balance is checked here: it is still 1500.
		assertEquals(1500, Welcome.coinStore.getCoins());
	}

	@Test
	public void startOpensGame() {
		Welcome welcome = welcome(new Intent()).get();
		welcome.findViewById(R.id.iBtn_start).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpOpensAndCloses() {
		Welcome welcome = welcome(new Intent()).get();
		welcome.findViewById(R.id.btn_q_welcome).performClick();
		Dialog help = dialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.btn_close).performClick();
		assertFalse(help.isShowing());
	}

	/**
	 * Both switches start on, and turning one off updates AppSettings at once. The statics are
	 * then set back to true by hand, so the next Welcome must restore false from storage.
	 */
	@Test
	public void settingsComeBackAfterRestart() {
		ActivityController<Welcome> first = welcome(new Intent());
		first.get().findViewById(R.id.btn_speaker1).performClick();
		Dialog settings = dialog();
		Switch sound = settings.findViewById(R.id.sw_effect);
		Switch vibration = settings.findViewById(R.id.sw_vibrator);
		assertTrue(sound.isChecked() && vibration.isChecked());
		sound.setChecked(false);
		vibration.setChecked(false);
		assertFalse(AppSettings.effectEnabled || AppSettings.vibratorEnabled);
		first.pause().stop().destroy();
		AppSettings.effectEnabled = AppSettings.vibratorEnabled = true;

		welcome(new Intent());
		assertFalse(AppSettings.effectEnabled);
		assertFalse(AppSettings.vibratorEnabled);
		// The switch of the destroyed first screen still saves its change, which the next Welcome
		// reads.
		vibration.setChecked(true);
		welcome(new Intent());
		assertTrue(AppSettings.vibratorEnabled);
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		ActivityController<Welcome> controller = welcome(new Intent());
		Welcome welcome = controller.get();
		// Back is consumed here and shows the games_close alert. Its positive button keeps the
		// screen open, and only the negative button finishes it.
		assertFalse(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.games_close), shadowOf(ask).getMessage().toString());
		assertFalse(welcome.isFinishing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(welcome.isFinishing());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(welcome.isFinishing());
		// Once destroyed, the screen's once-a-second task no longer runs.
		controller.pause().stop().destroy();
		// field reads Welcome's private handler and task.
		assertFalse(((Handler) field(welcome, "mainHandler")).hasCallbacks((Runnable) field(welcome, "refreshTask")));
	}

	private void install(String pkg) {
		// A Main activity with a MAIN and LAUNCHER filter is what makes the package count as
		// installed.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/** Taps the games key with the stand-in catalog running and returns the list shown. */
	private ListView openList(Welcome welcome) throws Exception {
		// Port 0 lets the system pick a free port.
		server = CatalogServer.start(0);
		System.setProperty("fruitslot.catalog.url", "http://localhost:" + server.getAddress().getPort() + "/page");
		welcome.findViewById(R.id.iBtn_coinget).performClick();
		// The list arrives from a worker, so the looper is idled until the dialog holding it
		// exists.
		await(() -> dialog() != null && dialog().findViewById(R.id.listview) != null);
		return dialog().findViewById(R.id.listview);
	}

	/**
	 * Only item 2 is installed: its not-installed label is hidden and its icon is at full alpha.
	 * The other three show the label with the icon at 0.5.
	 */
	@Test
	public void gameListShowsFourGamesGreyedUnlessInstalled() throws Exception {
		install("com.ev.sample.puzzle");
		ListView list = openList(welcome(new Intent()).get());
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			boolean installed = i == 2;
			assertEquals(installed ? View.GONE : View.VISIBLE, row.findViewById(R.id.tv_not_install).getVisibility());
			assertEquals(installed ? 1f : 0.5f, row.findViewById(R.id.imageView1).getAlpha(), 0f);
		}
		assertEquals("Puzzle", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.textViewItem)).getText());
	}

	/**
	 * Item 1 is not installed. Confirming the alert opens the market details link for its package.
	 */
	@Test
	public void gameNotInstalledAsksToInstallThenOpensItsMarketLink() throws Exception {
		Welcome welcome = welcome(new Intent()).get();
		ListView list = openList(welcome);
		list.performItemClick(null, 1, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.message_install_app_alert), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent market = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.ev.sample.mora", market.getDataString());
	}

	private static void type(Dialog keypad, int... ids) {
		for (int id : ids) {
			keypad.findViewById(id).performClick();
		}
	}

	@Test
	public void coinTransferToInstalledGame() throws Exception {
		install("com.ev.sample.guess");
		Welcome welcome = welcome(new Intent()).get();
		openList(welcome).performItemClick(null, 3, 0);
		Dialog keypad = dialog();
		// The delete key drops the 9, so the keypad shows -50.
		type(keypad, R.id.ib_num5, R.id.ib_num0, R.id.ib_num9, R.id.ib_delete);
		assertEquals("-50", ((TextView) keypad.findViewById(R.id.tv_out_coin)).getText().toString());
		// 1000 coins: 50 + 1000 is past the balance.
		keypad.findViewById(R.id.btn_ok).performClick();
		assertFalse(keypad.isShowing());
		assertEquals(string(R.string.add_fail1) + " 1000\n" + string(R.string.add_fail2),
				((TextView) dialog().findViewById(R.id.tv_message)).getText().toString());
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertEquals("1000", coins(welcome));

		// With 1050 coins, 50 + 1000 equals the balance, so the transfer goes through. It starts
		// the game's Main with the pin code, this package and a bonus of 50, and leaves 1000 both
		// shown and stored.
		Welcome.coinStore.setCoins(1050);
		openList(welcome).performItemClick(null, 3, 0);
		keypad = dialog();
		type(keypad, R.id.ib_num5, R.id.ib_num0);
		keypad.findViewById(R.id.btn_ok).performClick();
		Intent launch = shadowOf(welcome).getNextStartedActivity();
		assertEquals(new ComponentName("com.ev.sample.guess", "com.ev.sample.guess.Main"), launch.getComponent());
		assertEquals(AppSettings.pinCode, launch.getStringExtra("request"));
		assertEquals("com.ev.fruitslot", launch.getStringExtra("package"));
		assertEquals(50, launch.getIntExtra("bonus", 0));
		assertEquals("1000", coins(welcome));
		assertEquals(1000, Welcome.coinStore.getCoins());

		openList(welcome).performItemClick(null, 3, 0);
		keypad = dialog();
		// Cancel closes the keypad and starts nothing.
		keypad.findViewById(R.id.btn_cancel).performClick();
		assertFalse(keypad.isShowing());
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void gameListWithoutServerShowsNoNetworkAlert() throws Exception {
		Welcome welcome = welcome(new Intent()).get();
		welcome.findViewById(R.id.iBtn_coinget).performClick();
		String noNetwork = string(R.string.has_network);
		await(() -> noNetwork.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals(noNetwork, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
