package com.ev.fruitslot;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ev.fruitslot.engine.SlotScore;
import com.ev.fruitslot.gameview.GameView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app's screens as Android does, and reads what they show. */
class TestApp {

	/** The statics a previous test in this sandbox may have left. */
	static void reset() {
		SlotScore.resetCounts();
		SlotScore.pendingWin = 0;
		GameView.started = false;
		GameView.stopping = false;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Idles the main looper until the condition holds, for worker threads' messages. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	static ActivityController<Welcome> welcome(Intent intent) {
		ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class, intent).setup();
		idle();
		return controller;
	}

	/** Taps Start on Welcome and starts the activity its intent names. */
	@SuppressWarnings("unchecked")
	static ActivityController<GameActivity> game(ActivityController<Welcome> welcome) throws Exception {
		welcome.get().findViewById(R.id.iBtn_start).performClick();
		Intent intent = shadowOf(welcome.get()).getNextStartedActivity();
		welcome.pause();
		Class<GameActivity> named = (Class<GameActivity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<GameActivity> game = Robolectric.buildActivity(named, intent).setup();
		welcome.stop();
		idle();
		return game;
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A private field of the app's own classes. */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static String string(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}
}
