/*
 * Runs the main slot-machine screen, placing bet, control and gamble buttons over a GameView and
 * sending every click through one onClick handler. That handler edits the shared static state in
 * SlotScore and the flags on GameView. Bets are eight per-symbol counts, and each unit added or
 * removed moves one coin between a count and SlotScore.startCoins; while GameView.started is set
 * the counts have not been taken from the balance yet, so chargeBets takes them before the first
 * edit. A Spin press banks any pending win, saves the balance through Welcome.coinStore and asks
 * the GameView to start, and auto spin repeats that press from a Handler task. Quit and Back bank
 * the pending win, save the balance and finish the activity.
 */
package com.ev.fruitslot;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.SoundManager;
import app.resources.tasks.BackgroundTask;
import com.ev.fruitslot.engine.ButtonRects;
import com.ev.fruitslot.engine.ScreenScale;
import com.ev.fruitslot.engine.SlotScore;
import com.ev.fruitslot.gameview.GameView;
import com.ev.fruitslot.random.SymbolBag;
import com.ev.fruitslot.ui.PlacedButton;
import com.ev.fruitslot.ui.PlacedTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URL;

public class GameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container found in onCreate that every PlacedButton and the score badge are placed into, so
     * it must be set before setupButtons runs.
     */
    private FrameLayout layout = null;
    /**
     * The reel view found in onCreate; the Spin branch only reaches it through startSpin, and only
     * when at least one bet count is above zero.
     */
    private GameView gameView = null;
    /**
     * Built with the no-argument constructor while the activity is being set up, so it is bound to
     * the main looper and autoSpinTask runs on the UI thread, where it may click buttons and show
     * toasts.
     */
    private Handler handler = new Handler();
    /**
     * True while autoSpinTask should keep reposting itself. It is flipped at the end of the
     * auto-spin toggle and cleared by a refused spin and by onPause; the task reads it only after
     * its click.
     */
    private boolean autoSpinning = false;

    /**
     * Static, so autoSpinTask and any other code can reach the current buttons through the class;
     * each setupButtons call replaces them with the new activity's buttons.
     */
    public static Button spinButton, quitButton, autoSpinButton, repeatBetButton, clearBetsButton, helpButton, levelUpButton, pendingAddButton, pendingCollectButton, gambleHigh, gambleLow;
    /**
     * Bet and minus keys are paired by number, and each pair edits one SlotScore count: 1
     * symbol2Count, 2 symbol15Count, 3 symbol19Count, 4 symbol7Count, 5 symbol1Count, 6
     * symbol6Count, 7 symbol0Count and 8 symbol4Count.
     */
    private Button
            fruitBetButton1,
            fruitBetButton2,
            fruitBetButton3,
            fruitBetButton4,
            fruitBetButton5,
            fruitBetButton6,
            fruitBetButton7,
            fruitBetButton8,
            fruitMinusButton1,
            fruitMinusButton2,
            fruitMinusButton3,
            fruitMinusButton4,
            fruitMinusButton5,
            fruitMinusButton6,
            fruitMinusButton7,
            fruitMinusButton8;
    /**
     * Badge that shows the number drawn by the two gamble buttons, so the player can see why a
     * gamble was won or lost.
     */
    private TextView scoreText;

    /**
     * Reposts itself every 15000 ms whether or not a spin was fired, so it keeps running until
     * removeCallbacks is called or a refused spin clears autoSpinning. A tick that finds
     * GameView.stopping set skips the click but still clears finished and reschedules.
     */
    @SuppressLint("ShowToast")
    Runnable autoSpinTask = new Runnable() {
        @Override
        public void run() {
            if (GameView.finished) {
                GameView.finished = false;
            }
            if (!GameView.stopping) {
                // performClick runs the whole Spin branch of onClick, so it stops all sounds,
                // banks a pending win and may refuse the spin for lack of coins, which also clears
                // autoSpinning and removes this task.
                spinButton.performClick();
                // The Spin branch has already made this same check after its own increment. When
                // that increment lands on 9, the record is saved twice on this tick; when the
                // press returned before the increment, the check sees the previous value.
                if (SlotScore.syncCounter % 10 == 9) {
                    Welcome.coinStore.saveRecord(1,
                            Integer.toString(SlotScore.plays),
                            Integer.toString(SlotScore.attempts),
                            SlotScore.stars,
                            SlotScore.levelCount);
                }
            }
            // Read after the click on purpose, because a spin refused for lack of coins sets
            // autoSpinning to false during the click and this repost must then be skipped.
            if (autoSpinning)
                handler.postDelayed(this, 15000);
        }
    };

    /**
     * Bet and minus clicks call this before changing a count. For example, carried counts of 2, 1
     * and 3 with startCoins at 50 leave a balance of 44, after which the counts can be edited one
     * coin at a time.
     */
    private void chargeBets() {
        // Settles the bets carried over from the previous spin before they are changed.
        if (GameView.started) {
            SlotScore.startCoins -= (SlotScore.symbol2Count + SlotScore.symbol15Count + SlotScore.symbol19Count + SlotScore.symbol7Count + SlotScore.symbol1Count + SlotScore.symbol6Count + SlotScore.symbol0Count + SlotScore.symbol4Count);
            // Clearing the flag makes every later call a no-op until something sets started again,
            // so the same carried bet can never be taken twice.
            GameView.started = false;
        }
    }

    /**
     * Only the start of auto spin turns the flag on; stopping auto spin, onPause and onDestroy
     * turn it off.
     */
    private void setKeepScreenOn(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Copies the saved progress counters from Welcome.coinStore into the static SlotScore fields
     * that the Spin branch and autoSpinTask later write back through saveRecord.
     */
    private void loadPlayerData() {
        SlotScore.plays = Welcome.coinStore.getPlays();
        SlotScore.attempts = Welcome.coinStore.getAttempts();
        SlotScore.stars = Welcome.coinStore.getStars();
        SlotScore.levelCount = Welcome.coinStore.getLevelCount();
        // Restarting at zero means the first periodic save comes on the ninth Spin press after
        // each time this activity is created, not at a count carried over from an earlier session.
        SlotScore.syncCounter = 0;
    }

    /**
     * Builds every on-screen control at a fixed rectangle from ButtonRects, sets its background
     * and sends all clicks to this activity's onClick. Call it only after layout is set and
     * SlotScore.level is loaded, since the level decides whether the level-up button is shown.
     */
    public void setupButtons() {
        // Green badge that the gamble branches write their drawn number into; its text size is
        // scaled from a base of 30 so it fits the badge on any screen width.
        scoreText = new PlacedTextView(this, layout, ButtonRects.badgeRect, 0xff00ff00);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.scaleWidth(30));
        scoreText.setGravity(Gravity.CENTER);

        // Second row: the minus keys, one per symbol, all using the same background.
        fruitMinusButton1 = new PlacedButton(this, layout, ButtonRects.row2Key1);
        fruitMinusButton2 = new PlacedButton(this, layout, ButtonRects.row2Key2);
        fruitMinusButton3 = new PlacedButton(this, layout, ButtonRects.row2Key3);
        fruitMinusButton4 = new PlacedButton(this, layout, ButtonRects.row2Key4);
        fruitMinusButton5 = new PlacedButton(this, layout, ButtonRects.row2Key5);
        fruitMinusButton6 = new PlacedButton(this, layout, ButtonRects.row2Key6);
        fruitMinusButton7 = new PlacedButton(this, layout, ButtonRects.row2Key7);
        fruitMinusButton8 = new PlacedButton(this, layout, ButtonRects.row2Key8);

        // First row: the bet keys, each with its own background so the player can tell the symbols
        // apart.
        fruitBetButton1 = new PlacedButton(this, layout, ButtonRects.row1Key1);
        fruitBetButton2 = new PlacedButton(this, layout, ButtonRects.row1Key2);
        fruitBetButton3 = new PlacedButton(this, layout, ButtonRects.row1Key3);
        fruitBetButton4 = new PlacedButton(this, layout, ButtonRects.row1Key4);
        fruitBetButton5 = new PlacedButton(this, layout, ButtonRects.row1Key5);
        fruitBetButton6 = new PlacedButton(this, layout, ButtonRects.row1Key6);
        fruitBetButton7 = new PlacedButton(this, layout, ButtonRects.row1Key7);
        fruitBetButton8 = new PlacedButton(this, layout, ButtonRects.row1Key8);

        fruitBetButton1.setBackgroundResource(R.drawable.remote_xzbtn1_style);
        fruitBetButton2.setBackgroundResource(R.drawable.remote_xzbtn2_style);
        fruitBetButton3.setBackgroundResource(R.drawable.remote_xzbtn3_style);
        fruitBetButton4.setBackgroundResource(R.drawable.remote_xzbtn4_style);
        fruitBetButton5.setBackgroundResource(R.drawable.remote_xzbtn5_style);
        fruitBetButton6.setBackgroundResource(R.drawable.remote_xzbtn6_style);
        fruitBetButton7.setBackgroundResource(R.drawable.remote_xzbtn7_style);
        fruitBetButton8.setBackgroundResource(R.drawable.remote_xzbtn8_style);

        fruitMinusButton1.setBackgroundResource(R.drawable.remote_gzbtn_style);
        fruitMinusButton2.setBackgroundResource(R.drawable.remote_gzbtn_style);
        fruitMinusButton3.setBackgroundResource(R.drawable.remote_gzbtn_style);
        fruitMinusButton4.setBackgroundResource(R.drawable.remote_gzbtn_style);
        fruitMinusButton5.setBackgroundResource(R.drawable.remote_gzbtn_style);
        fruitMinusButton6.setBackgroundResource(R.drawable.remote_gzbtn_style);
        fruitMinusButton7.setBackgroundResource(R.drawable.remote_gzbtn_style);
        fruitMinusButton8.setBackgroundResource(R.drawable.remote_gzbtn_style);

        // Every listener is this activity, so onClick tells the buttons apart by comparing the
        // view against these fields.
        fruitBetButton1.setOnClickListener(this);
        fruitBetButton2.setOnClickListener(this);
        fruitBetButton3.setOnClickListener(this);
        fruitBetButton4.setOnClickListener(this);
        fruitBetButton5.setOnClickListener(this);
        fruitBetButton6.setOnClickListener(this);
        fruitBetButton7.setOnClickListener(this);
        fruitBetButton8.setOnClickListener(this);
        fruitMinusButton1.setOnClickListener(this);
        fruitMinusButton2.setOnClickListener(this);
        fruitMinusButton3.setOnClickListener(this);
        fruitMinusButton4.setOnClickListener(this);
        fruitMinusButton5.setOnClickListener(this);
        fruitMinusButton6.setOnClickListener(this);
        fruitMinusButton7.setOnClickListener(this);
        fruitMinusButton8.setOnClickListener(this);

        // The two gamble keys share the bottom row with the spin and control keys; they only act
        // while SlotScore.pendingWin is above zero.
        gambleLow = new PlacedButton(this, layout, ButtonRects.bottomButton5);
        gambleHigh = new PlacedButton(this, layout, ButtonRects.bottomButton6);

        spinButton = new PlacedButton(this, layout, ButtonRects.bottomButton7);
        levelUpButton = new PlacedButton(this, layout, ButtonRects.actionButtonRect);
        repeatBetButton = new PlacedButton(this, layout, ButtonRects.bottomButton4);
        autoSpinButton = new PlacedButton(this, layout, ButtonRects.bottomButton2);
        clearBetsButton = new PlacedButton(this, layout, ButtonRects.bottomButton3);
        quitButton = new PlacedButton(this, layout, ButtonRects.bottomButton1);
        helpButton = new PlacedButton(this, layout, ButtonRects.infoRect);

        gambleLow.setOnClickListener(this);
        gambleHigh.setOnClickListener(this);
        spinButton.setOnClickListener(this);
        levelUpButton.setOnClickListener(this);
        repeatBetButton.setOnClickListener(this);
        autoSpinButton.setOnClickListener(this);
        clearBetsButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        // At level 8 or above the upgrade branch has nothing to offer, so the button starts
        // hidden; the same bound is used again in onClick and onPause.
        if (SlotScore.level >= 8)
            levelUpButton.setVisibility(View.GONE);

    }

    /**
     * Returns true only when there is an active network that reports itself available. A null from
     * getActiveNetworkInfo, meaning no active network, takes the false path.
     */
    public boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        } else {
            // The false path also shows a dialog, so callers should not show their own message for
            // the same failure.
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.has_network_auto)).show();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first silences what is playing, so the sound each branch starts is the only
        // one heard.
        SoundManager.stopAll();

        if (v == autoSpinButton) {// Auto spin can be toggled even while a spin is still running.
            SoundManager.playChoose();

            // The check guards both directions of the toggle, so without a network the click
            // returns here and autoSpinning keeps whatever value it had.
            if (!isNetworkAvailable()) {
                return;
            }

            // Starting is refused while no bet is placed. The controls are put back into their
            // manual state and any pending task is removed before returning, without flipping
            // autoSpinning.
            if (autoSpinning == false && SlotScore.totalCount() <= 0) {
                Toast.makeText(GameActivity.this, getResources().getString(R.string.Pleasebets), Toast.LENGTH_LONG).show();

                autoSpinning = false;
                handler.removeCallbacks(autoSpinTask);
                gambleLow.setVisibility(View.VISIBLE);
                gambleHigh.setVisibility(View.VISIBLE);
                spinButton.setVisibility(View.VISIBLE);
                repeatBetButton.setVisibility(View.VISIBLE);
                clearBetsButton.setVisibility(View.VISIBLE);
                autoSpinButton.setBackgroundResource(R.drawable.remote_opbtn8_style);
                levelUpButton.setVisibility(View.VISIBLE);
                return;
            }
            // Starting: the dialog about keeping the screen on is informational only, and auto
            // spin begins whether or not the player closes it.
            if (autoSpinning == false) {
                setKeepScreenOn(true);
                new AlertDialog.Builder(GameActivity.this)
                        .setIcon(R.drawable.girl2)
                        .setTitle(R.string.app_name)
                        .setMessage(getResources().getString(R.string.keep_screen_on))
                        .setCancelable(true).show();

                // The 1 ms post only queues the first tick on the main looper, so it runs after
                // this onClick returns and after autoSpinning has been flipped to true, and that
                // tick reposts itself.
                handler.postDelayed(autoSpinTask, 1);
                // The manual controls are hidden so nothing but the auto-spin key can change bets
                // or spins between ticks; the stop path shows them again.
                gambleLow.setVisibility(View.GONE);
                gambleHigh.setVisibility(View.GONE);
                spinButton.setVisibility(View.GONE);
                repeatBetButton.setVisibility(View.GONE);
                clearBetsButton.setVisibility(View.GONE);
                autoSpinButton.setBackgroundResource(R.drawable.remote_opbtn8stop_style);
                levelUpButton.setVisibility(View.GONE);
            } else {
                setKeepScreenOn(false);
                handler.removeCallbacks(autoSpinTask);
                gambleLow.setVisibility(View.VISIBLE);
                gambleHigh.setVisibility(View.VISIBLE);
                spinButton.setVisibility(View.VISIBLE);
                repeatBetButton.setVisibility(View.VISIBLE);
                clearBetsButton.setVisibility(View.VISIBLE);
                autoSpinButton.setBackgroundResource(R.drawable.remote_opbtn8_style);
                levelUpButton.setVisibility(View.VISIBLE);
            }
            // The flip comes after both branches, so inside them autoSpinning still holds the
            // state from before the click.
            autoSpinning = !autoSpinning;
        }
        // While the reels are stopping, every branch below is ignored, including bets, gambles and
        // Spin. The auto-spin toggle above has already been handled and still works then.
        if (GameView.stopping) {
            return;
        }

        // Each bet key charges any carried bet first, then refuses at the level cap and adds one
        // unit only if a coin is left, moving that coin out of startCoins.
        if (v == fruitBetButton1) {
            chargeBets();
            // The cap is multiplierLevels indexed by the level read through
            // Welcome.coinStore.getLevel(), not by SlotScore.level. With a cap of 10, a count of
            // 10 is refused; a count of 9 with 5 coins becomes 10 with 4 coins.
            if (SlotScore.symbol2Count >= SlotScore
                    .multiplierLevels[Welcome.coinStore.getLevel()]) {
                SoundManager.playAlarm();

                // A cap of 99 or more shows the top-level message; otherwise the toast names the
                // current level and its cap, since the concatenation sits entirely inside the
                // second branch of the conditional.
                Toast.makeText(this,
                        (SlotScore.multiplierLevels[Welcome.coinStore.getLevel()] >= 99
                                ? getResources().getString(R.string.level_top)
                                : getResources().getString(R.string.level_1)
                                + Welcome.coinStore.getLevel() + "\n"
                                + getResources().getString(R.string.level_2)
                                + SlotScore.multiplierLevels[Welcome.coinStore.getLevel()])
                        , Toast.LENGTH_SHORT).show();
                return;
            }
            // Zero or negative balance ends the click silently, after chargeBets has already taken
            // any carried bet.
            if (SlotScore.startCoins <= 0) {
                return;
            }
            // The count and the balance move together, so count plus startCoins stays the same
            // while bets are being built.
            SlotScore.symbol2Count++;

            SlotScore.startCoins--;
            SoundManager.playToudan8();
            return;
        } else if (v == fruitBetButton2) {
            chargeBets();
            if (SlotScore.symbol15Count >= SlotScore
                    .multiplierLevels[Welcome.coinStore.getLevel()]) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        (SlotScore.multiplierLevels[Welcome.coinStore.getLevel()] >= 99
                                ? getResources().getString(R.string.level_top)
                                : getResources().getString(R.string.level_1)
                                + Welcome.coinStore.getLevel() + "\n"
                                + getResources().getString(R.string.level_2)
                                + SlotScore.multiplierLevels[Welcome.coinStore.getLevel()])
                        , Toast.LENGTH_SHORT).show();
                return;
            }
            if (SlotScore.startCoins <= 0) {
                return;
            }
            SlotScore.symbol15Count++;

            SlotScore.startCoins--;
            SoundManager.playToudan7();
            return;
        } else if (v == fruitBetButton3) {
            chargeBets();
            if (SlotScore.symbol19Count >= SlotScore
                    .multiplierLevels[Welcome.coinStore.getLevel()]) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        (SlotScore.multiplierLevels[Welcome.coinStore.getLevel()] >= 99
                                ? getResources().getString(R.string.level_top)
                                : getResources().getString(R.string.level_1)
                                + Welcome.coinStore.getLevel() + "\n"
                                + getResources().getString(R.string.level_2)
                                + SlotScore.multiplierLevels[Welcome.coinStore.getLevel()])
                        , Toast.LENGTH_SHORT).show();
                return;
            }
            if (SlotScore.startCoins <= 0) {
                return;
            }
            SlotScore.symbol19Count++;

            SlotScore.startCoins--;
            SoundManager.playToudan6();
            return;
        } else if (v == fruitBetButton4) {
            chargeBets();
            if (SlotScore.symbol7Count >= SlotScore
                    .multiplierLevels[Welcome.coinStore.getLevel()]) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        (SlotScore.multiplierLevels[Welcome.coinStore.getLevel()] >= 99
                                ? getResources().getString(R.string.level_top)
                                : getResources().getString(R.string.level_1)
                                + Welcome.coinStore.getLevel() + "\n"
                                + getResources().getString(R.string.level_2)
                                + SlotScore.multiplierLevels[Welcome.coinStore.getLevel()])
                        , Toast.LENGTH_SHORT).show();
                return;
            }
            if (SlotScore.startCoins <= 0) {
                return;
            }
            SlotScore.symbol7Count++;

            SlotScore.startCoins--;
            SoundManager.playToudan5();
            return;
        } else if (v == fruitBetButton5) {
            // This key checks the balance before the cap, unlike the other seven, so with no coins
            // left a count already at its cap returns silently instead of sounding the alarm.
            chargeBets();
            if (SlotScore.startCoins <= 0) {
                return;
            }
            if (SlotScore.symbol1Count >= SlotScore
                    .multiplierLevels[Welcome.coinStore.getLevel()]) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        (SlotScore.multiplierLevels[Welcome.coinStore.getLevel()] >= 99
                                ? getResources().getString(R.string.level_top)
                                : getResources().getString(R.string.level_1)
                                + Welcome.coinStore.getLevel() + "\n"
                                + getResources().getString(R.string.level_2)
                                + SlotScore.multiplierLevels[Welcome.coinStore.getLevel()])
                        , Toast.LENGTH_SHORT).show();
            } else {
                SlotScore.symbol1Count++;

                SlotScore.startCoins--;
                SoundManager.playToudan4();
            }
            return;
        } else if (v == fruitBetButton6) {
            chargeBets();
            if (SlotScore.symbol6Count >= SlotScore
                    .multiplierLevels[Welcome.coinStore.getLevel()]) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        (SlotScore.multiplierLevels[Welcome.coinStore.getLevel()] >= 99
                                ? getResources().getString(R.string.level_top)
                                : getResources().getString(R.string.level_1)
                                + Welcome.coinStore.getLevel() + "\n"
                                + getResources().getString(R.string.level_2)
                                + SlotScore.multiplierLevels[Welcome.coinStore.getLevel()])
                        , Toast.LENGTH_SHORT).show();
                return;
            }
            if (SlotScore.startCoins <= 0) {
                return;
            }
            SlotScore.symbol6Count++;

            SlotScore.startCoins--;
            SoundManager.playToudan3();
            return;
        } else if (v == fruitBetButton7) {
            chargeBets();
            if (SlotScore.symbol0Count >= SlotScore
                    .multiplierLevels[Welcome.coinStore.getLevel()]) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        (SlotScore.multiplierLevels[Welcome.coinStore.getLevel()] >= 99
                                ? getResources().getString(R.string.level_top)
                                : getResources().getString(R.string.level_1)
                                + Welcome.coinStore.getLevel() + "\n"
                                + getResources().getString(R.string.level_2)
                                + SlotScore.multiplierLevels[Welcome.coinStore.getLevel()])
                        , Toast.LENGTH_SHORT).show();
                return;
            }
            if (SlotScore.startCoins <= 0) {
                return;
            }
            SlotScore.symbol0Count++;

            SlotScore.startCoins--;
            SoundManager.playToudan2();
            return;
        } else if (v == fruitBetButton8) {
            chargeBets();
            if (SlotScore.symbol4Count >= SlotScore
                    .multiplierLevels[Welcome.coinStore.getLevel()]) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        (SlotScore.multiplierLevels[Welcome.coinStore.getLevel()] >= 99
                                ? getResources().getString(R.string.level_top)
                                : getResources().getString(R.string.level_1)
                                + Welcome.coinStore.getLevel() + "\n"
                                + getResources().getString(R.string.level_2)
                                + SlotScore.multiplierLevels[Welcome.coinStore.getLevel()])
                        , Toast.LENGTH_SHORT).show();
                return;
            }
            if (SlotScore.startCoins <= 0) {
                return;
            }
            SlotScore.symbol4Count++;

            SlotScore.startCoins--;
            SoundManager.playToudan1();
            return;
        } else if (v == pendingAddButton) {
            if (SlotScore.startCoins <= 0) {
                return;
            }
            SlotScore.startCoins--;
            SlotScore.pendingWin++;

            SoundManager.playChoose();
            return;
        } else if (v == pendingCollectButton) {
            if (SlotScore.pendingWin <= 0) {
                return;
            }
            SlotScore.startCoins += SlotScore.pendingWin;

            Welcome.coinStore.setCoins(SlotScore.startCoins);
            SlotScore.pendingWin = 0;
            SoundManager.playChoose();
            return;
        } else if (v == gambleLow) {
            if (SlotScore.pendingWin <= 0) {
                return;
            }

            int landLevel = SymbolBag.randomLevel();
            scoreText.setText("" + landLevel);

            // This key wins when the draw is above 10: a pending win of 5 becomes 10, and any draw
            // of 10 or less sets it to 0.
            if (landLevel > 10) {
                SlotScore.pendingWin *= 2;
                SoundManager.playCoinReward();
            } else {
                SlotScore.pendingWin = 0;
                SoundManager.playChidiao();
            }
            return;
        } else if (v == gambleHigh) {
            if (SlotScore.pendingWin <= 0) {
                return;
            }

            int landLevel = SymbolBag.randomLevel();
            scoreText.setText("" + landLevel);

            // This key wins on a draw of 10 or less, doubling the pending win; a draw above 10
            // sets it to 0.
            if (landLevel <= 10) {
                SlotScore.pendingWin *= 2;
                SoundManager.playCoinReward();
            } else {
                SlotScore.pendingWin = 0;
                SoundManager.playChidiao();
            }
            return;
        }

        // A Spin press, whether made by the player or by autoSpinTask through performClick.
        if (v == spinButton) {
            // Any pending win goes into the balance and is saved before the bet is checked, so it
            // can pay for the next spin.
            if (SlotScore.pendingWin > 0) {
                SlotScore.startCoins += SlotScore.pendingWin;

                Welcome.coinStore.setCoins(SlotScore.startCoins);
                SlotScore.pendingWin = 0;
            }
            // While started is set the counts have not been taken from the balance, so the balance
            // must cover the whole carried bet before the reels may start again.
            if (GameView.started) {
                // With startCoins at 6 and carried counts totalling 8, this gives -2 and the spin
                // is refused; a total of 6 gives 0 and is allowed.
                if (SlotScore.startCoins - SlotScore.totalCount() < 0) {
                    handler.removeCallbacks(autoSpinTask);
                    autoSpinning = false;
                    Toast.makeText(GameActivity.this, getResources().getString(R.string.coin_enough), Toast.LENGTH_LONG).show();

                    // The refused bet is dropped without a refund, since its coins were never
                    // taken, and auto spin stops because autoSpinning was cleared above.
                    SlotScore.resetCounts();
                    GameView.started = false;
                    return;
                }
            }
            // The balance is saved before each spin starts; with no bet placed only the reminder
            // toast is shown.
            if (SlotScore.totalCount() > 0) {
                Welcome.coinStore.setCoins(SlotScore.startCoins);
                gameView.startSpin();
            } else {
                Toast.makeText(GameActivity.this, getResources().getString(R.string.Pleasebets), Toast.LENGTH_LONG).show();
            }

            // Counts each Spin press that gets this far, whether or not a spin started.
            SlotScore.syncCounter++;
            // The record is saved on the 9th, 19th, 29th and each later tenth press counted since
            // loadPlayerData reset the counter.
            if (SlotScore.syncCounter % 10 == 9) {
                Welcome.coinStore.saveRecord(1,
                		Integer.toString(SlotScore.plays),
                		Integer.toString(SlotScore.attempts),
                		SlotScore.stars,
                		SlotScore.levelCount);
            }

        } else if (v == levelUpButton) {
            // Offers the next level for a coin price taken from coinLevels at index level + 1.
            SoundManager.playChoose();

            // Level 8 is the highest this branch will offer, so the button is hidden and nothing
            // else happens.
            if (SlotScore.level >= 8) {
                levelUpButton.setVisibility(View.GONE);
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    GameActivity.this);
            builder.setIcon(R.drawable.girl1);
            builder.setTitle(R.string.app_name);
            // The confirmation text names the current level, the next one and its price from
            // coinLevels, so the player sees the cost before choosing.
            builder.setMessage(getResources().getString(R.string.level_1)
                    + SlotScore.level
                    + getResources().getString(R.string.level_upgrade1)
                    + (SlotScore.level + 1)
                    + getResources().getString(R.string.level_upgrade2)
                    + SlotScore.coinLevels[SlotScore.level + 1]
                    + getResources().getString(R.string.level_upgrade_confirm));

            builder.setPositiveButton(R.string.level_upgrade_yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The balance must be strictly greater than the price: with a price of
                            // 500, a balance of 500 is refused and 501 leaves 1 after the upgrade.
                            if (SlotScore.startCoins > SlotScore.coinLevels[SlotScore.level + 1]) {
                                SlotScore.startCoins -= SlotScore.coinLevels[SlotScore.level + 1];
                                SlotScore.level++;

                                // The new balance and level are saved straight away with their own
                                // saveRecord call, separate from the periodic save of the progress
                                // counters.
                                Welcome.coinStore.saveRecord(0,
                                		"name",
										"0000",
										SlotScore.startCoins,
										SlotScore.level);

                                // After the increment, coinLevels[SlotScore.level] is the price
                                // just paid, so the toast reports the amount spent and the new
                                // level.
                                Toast.makeText(
                                        GameActivity.this,
                                        (getResources()
                                                .getString(R.string.level_spend1)
                                                + SlotScore.coinLevels[SlotScore.level]
                                                + getResources()
                                                .getString(
                                                        R.string.level_spend2) + SlotScore.level),
                                        Toast.LENGTH_LONG).show();
                                SoundManager.playCaijin();
                            } else {
                                SoundManager.playAlarm();
                                Toast.makeText(
                                        GameActivity.this,
                                        (getResources().getString(R.string.level_1)
                                                + SlotScore.level
                                                + getResources().getString(
                                                R.string.level_upgrade1)
                                                + (SlotScore.level + 1)
                                                + getResources().getString(
                                                R.string.level_upgrade2)
                                                + SlotScore.coinLevels[SlotScore.level + 1]
                                                + getResources().getString(
                                                R.string.level_upgrade3)),
                                        Toast.LENGTH_LONG).show();
                            }
                            // Checked after either outcome, so reaching level 8 hides the button
                            // at once.
                            if (SlotScore.level >= 8)
                                levelUpButton.setVisibility(View.GONE);
                        }
                    });
            // Cancel has an empty handler, so the dialog only closes and nothing changes.
            builder.setNegativeButton(R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();

        } else if (v == repeatBetButton) {
            SoundManager.playChoose();
            // The counts go back to startCoins before the refill, unless GameView.started is set:
            // then they were never taken, so they are just dropped, as clearBetsButton does.
            if (GameView.started == false)
                SlotScore.startCoins += (SlotScore.symbol2Count + SlotScore.symbol15Count + SlotScore.symbol19Count + SlotScore.symbol7Count + SlotScore.symbol1Count + SlotScore.symbol6Count + SlotScore.symbol0Count + SlotScore.symbol4Count);

            SlotScore.resetCounts();
            GameView.started = false;

            // Refills all eight counts with the current level's cap, which costs eight times that
            // cap. With a cap of 5 and a balance of 100, each count becomes 5 and the balance 60.
            int betLevel = SlotScore.multiplierLevels[Welcome.coinStore.getLevel()];
            int remaining = SlotScore.startCoins - (8 * betLevel);
            // A remainder of exactly 0 is allowed. When it is below 0 the counts stay cleared, and
            // the coins already credited back above remain in the balance.
            if (remaining < 0) {
                Toast.makeText(GameActivity.this,
                        getResources().getString(R.string.coin_enough), Toast.LENGTH_LONG).show();
                return;
            }

            // Set directly rather than through the bet keys, so the per-click cap and balance
            // checks are not repeated here; the total was checked just above.
            SlotScore.symbol2Count = betLevel;
            SlotScore.symbol15Count = betLevel;
            SlotScore.symbol19Count = betLevel;
            SlotScore.symbol7Count = betLevel;
            SlotScore.symbol1Count = betLevel;
            SlotScore.symbol6Count = betLevel;
            SlotScore.symbol0Count = betLevel;
            SlotScore.symbol4Count = betLevel;
            // Taken at once, with started left false, so the new counts are already paid for and
            // chargeBets will not take them again.
            SlotScore.startCoins -= (8 * betLevel);
            return;
        } else if (v == clearBetsButton) {
            SoundManager.playChoose();
            // While GameView.started is set, chargeBets has not yet taken the counts from
            // startCoins. Crediting them back then would hand out coins that were never taken, so
            // the counts are just dropped.
            if (GameView.started == false) {
                SlotScore.startCoins += (SlotScore.symbol2Count + SlotScore.symbol15Count + SlotScore.symbol19Count + SlotScore.symbol7Count + SlotScore.symbol1Count + SlotScore.symbol6Count + SlotScore.symbol0Count + SlotScore.symbol4Count);
            }

            SlotScore.resetCounts();
            GameView.started = false;
            return;
        } else if (v == quitButton) {
            // Quit stops auto spin and sets GameView.running to false before leaving the screen.
            SoundManager.playChoose();
            handler.removeCallbacks(autoSpinTask);
            GameView.running = false;
            SoundManager.stopAll();

            // The pending win is banked into the balance rather than lost.
            SlotScore.startCoins += SlotScore.pendingWin;
            SlotScore.pendingWin = 0;
            // The counts are cleared without being added back to startCoins, whether or not
            // started was set.
            SlotScore.resetCounts();
            GameView.started = false;
            // The balance is saved before finish so the next session starts from it.
            Welcome.coinStore.setCoins(SlotScore.startCoins);
            finish();
        } else if (v == helpButton) {
            SoundManager.playChoose();
            Welcome.showHelpDialog(this);
            return;
        } else if (v == fruitMinusButton1) {
            // A count already at zero is refused before chargeBets runs, so a refused click leaves
            // the carried-over bet uncharged. Each accepted click returns one coin to the balance.
            if (SlotScore.symbol2Count <= 0) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        getResources().getString(R.string.coin_zero),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            chargeBets();
            SlotScore.symbol2Count--;
            SlotScore.startCoins++;

            SoundManager.playToudan8();
            return;
        } else if (v == fruitMinusButton2) {
            if (SlotScore.symbol15Count <= 0) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        getResources().getString(R.string.coin_zero),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            chargeBets();
            SlotScore.symbol15Count--;
            SlotScore.startCoins++;

            SoundManager.playToudan7();
            return;
        } else if (v == fruitMinusButton3) {
            if (SlotScore.symbol19Count <= 0) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        getResources().getString(R.string.coin_zero),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            chargeBets();
            SlotScore.symbol19Count--;
            SlotScore.startCoins++;

            SoundManager.playToudan6();
            return;
        } else if (v == fruitMinusButton4) {
            if (SlotScore.symbol7Count <= 0) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        getResources().getString(R.string.coin_zero),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            chargeBets();
            SlotScore.symbol7Count--;
            SlotScore.startCoins++;

            SoundManager.playToudan5();
            return;
        } else if (v == fruitMinusButton5) {
            if (SlotScore.symbol1Count <= 0) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        getResources().getString(R.string.coin_zero),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            chargeBets();
            SlotScore.symbol1Count--;
            SlotScore.startCoins++;

            SoundManager.playToudan4();
            return;
        } else if (v == fruitMinusButton6) {
            if (SlotScore.symbol6Count <= 0) {
                SoundManager.playAlarm();

                Toast.makeText(this,
                        getResources().getString(R.string.coin_zero),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            chargeBets();
            SlotScore.symbol6Count--;
            SlotScore.startCoins++;

            SoundManager.playToudan3();
            return;
        } else if (v == fruitMinusButton7) {
            if (SlotScore.symbol0Count <= 0) {
                SoundManager.playAlarm();
                Toast.makeText(this,
                        getResources().getString(R.string.coin_zero),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            chargeBets();
            SlotScore.symbol0Count--;
            SlotScore.startCoins++;

            SoundManager.playToudan2();
            return;
        } else if (v == fruitMinusButton8) {
            if (SlotScore.symbol4Count <= 0) {
                SoundManager.playAlarm();
                Toast.makeText(this,
                        getResources().getString(R.string.coin_zero),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            chargeBets();
            SlotScore.symbol4Count--;
            SlotScore.startCoins++;

            SoundManager.playToudan1();
            return;
        } else {
            return;
        }

    }

    /**
     * Wires the screen in a fixed order: views are looked up first because setupButtons places
     * buttons into layout, and the level and balance are loaded before setupButtons because it
     * hides the level-up button at level 8 or above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        layout = (FrameLayout) findViewById(R.id.layout);
        gameView = (GameView) findViewById(R.id.gameview);

        // Requests an ad for the banner view on each creation; nothing else in the screen depends
        // on it.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The level and balance come from Welcome.coinStore, and every later click edits the
        // SlotScore copies.
        SlotScore.level = Welcome.coinStore.getLevel();
        SlotScore.startCoins = Welcome.coinStore.getCoins();

        loadPlayerData();

        setupButtons();

        new BackgroundTask(this, 100).execute(new URL[0]);
    }

    @Override
    protected void onResume() {
        // Nothing is restored here, so auto spin stays off after onPause until the player starts
        // it again.
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Leaving the screen always ends auto spin: the queued tick is removed, the manual
        // controls come back, the screen-on flag is cleared and autoSpinning is set to false, so a
        // later toggle starts fresh.
        super.onPause();
        handler.removeCallbacks(autoSpinTask);
        gambleLow.setVisibility(View.VISIBLE);
        gambleHigh.setVisibility(View.VISIBLE);
        spinButton.setVisibility(View.VISIBLE);
        repeatBetButton.setVisibility(View.VISIBLE);
        clearBetsButton.setVisibility(View.VISIBLE);
        autoSpinButton.setBackgroundResource(R.drawable.remote_opbtn8_style);
        // The level-up button is shown again only below level 8, matching the rule in
        // setupButtons.
        if (SlotScore.level < 8)
            levelUpButton.setVisibility(View.VISIBLE);
        setKeepScreenOn(false);
        autoSpinning = false;

        SoundManager.stopAll();
    }

    @Override
    protected void onDestroy() {
        // Clears the screen-on flag and removes the queued tick once more, so no tick can fire
        // against a destroyed activity.
        super.onDestroy();
        setKeepScreenOn(false);
        handler.removeCallbacks(autoSpinTask);
    }

    /**
     * The back key follows the same steps as the Quit button: stop auto spin, bank the pending
     * win, clear the counts, save the balance and finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoundManager.playChoose();
            handler.removeCallbacks(autoSpinTask);
            GameView.running = false;
            SoundManager.stopAll();

            // Banked before saving, just as in the Quit branch; the counts are cleared without a
            // refund there too.
            SlotScore.startCoins += SlotScore.pendingWin;
            SlotScore.pendingWin = 0;
            SlotScore.resetCounts();
            GameView.started = false;
            Welcome.coinStore.setCoins(SlotScore.startCoins);

            finish();
        }
        // Every key, back included, is passed on to the default handling once these steps have
        // run.
        return super.onKeyDown(keyCode, event);
    }
}
