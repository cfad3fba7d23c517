/*
 * Runs a fruit-slot board on a SurfaceView. A background thread redraws the screen in a loop,
 * while the public startSpin draws an outcome and starts the animation. The board is 24 cells laid
 * clockwise around a square ring. pickOutcome picks a result and sets phase, and drawScene then
 * paints the SlotScore counters each frame and, depending on phase, either moves a head of
 * highlighted cells around the ring or blinks a fixed set of cells. A normal result 0 to 23 is the
 * cell where the head comes to rest, and its win is posted on arrival; results 24 to 28 post their
 * win at once. surfaceCreated must run first: it builds the cells, overlay bitmap and layout
 * rectangles and only then starts the thread that surfaceDestroyed stops.
 */
package com.ev.fruitslot.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.resources.SoundManager;
import com.ev.fruitslot.engine.ScreenScale;
import com.ev.fruitslot.engine.SlotScore;
import com.ev.fruitslot.random.SymbolBag;

import java.util.ArrayList;
import java.util.List;

import static app.resources.SoundManager.backgroundBitmaps;
import static app.resources.SoundManager.fruitBitmaps;
import static app.resources.SoundManager.girlBitmaps;
import static app.resources.SoundManager.labelBitmaps;
import static app.resources.SoundManager.levelBarBitmaps;
import static app.resources.SoundManager.numberBitmaps;
import static app.resources.SoundManager.priceBitmaps;
import static com.ev.fruitslot.engine.SlotScore.drawsSinceBonus27;
import static com.ev.fruitslot.engine.SlotScore.drawsSinceBonus26;
import static com.ev.fruitslot.engine.SlotScore.drawsSinceBonus28;
import static com.ev.fruitslot.engine.SlotScore.drawsSinceBonus25;
import static com.ev.fruitslot.engine.SlotScore.drawCount;
import static com.ev.fruitslot.engine.SlotScore.levelBarIndex;
import static com.ev.fruitslot.engine.SlotScore.pendingWin;
import static com.ev.fruitslot.engine.SlotScore.startCoins;
import static com.ev.fruitslot.engine.SlotScore.symbol0Count;
import static com.ev.fruitslot.engine.SlotScore.symbol15Count;
import static com.ev.fruitslot.engine.SlotScore.symbol19Count;
import static com.ev.fruitslot.engine.SlotScore.symbol1Count;
import static com.ev.fruitslot.engine.SlotScore.symbol2Count;
import static com.ev.fruitslot.engine.SlotScore.symbol4Count;
import static com.ev.fruitslot.engine.SlotScore.symbol6Count;
import static com.ev.fruitslot.engine.SlotScore.symbol7Count;
import static com.ev.fruitslot.engine.SlotScore.symbolSequence;
import static com.ev.fruitslot.engine.SlotScore.totalCount;
import static com.ev.fruitslot.engine.SlotScore.bonus28Threshold;
import static com.ev.fruitslot.engine.SlotScore.bonus27Threshold;
import static com.ev.fruitslot.engine.SlotScore.bonus25Threshold;
import static com.ev.fruitslot.engine.SlotScore.bonus26Threshold;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable{

	/**
	 * Keeps run's drawing loop going. surfaceDestroyed clears it; the constructor and
	 * surfaceCreated set it again. Being static, it is shared by every GameView instance.
	 */
	public static boolean running = true;
	/**
	 * False until the first startSpin, and that first spin is drawn without charging totalCount().
	 */
	public static boolean started = false;
	/**
	 * True while the head is in the fast, looping part of a normal spin. drawSpinStep clears it
	 * when the head is six cells short of the result, and startSpin ignores calls while it is set.
	 */
	public static boolean stopping = false;
	public static boolean finished = false;
	/**
	 * Counts draws in pickOutcome that end as result 24, including special results that were
	 * downgraded to 24.
	 */
	public static int idleCount;
	/**
	 * This and the next three fields each count how often pickOutcome kept its special result
	 * because that result's counter had passed its threshold.
	 */
	public static int bonus25Count;
	public static int bonus26Count;
	public static int bonus27Count;
	public static int bonus28Count;
	/**
	 * First of the nine cells blinked in phase 28, chosen by pickOutcome; drawReturnStep and
	 * drawAdvanceStep also stop the head on this cell.
	 */
	public static int targetSlot;
	// 屏幕宽和高
	private int screenWidth = ScreenScale.getScreenWidth();
	private int screenHeight = ScreenScale.getScreenHeight();

	// 列表
	private List<Slot> slots = null;

	private SurfaceHolder holder = null;
	private Thread drawThread = null;
	private Canvas lockedCanvas = null;
	private Paint scorePaint = null;
	private Paint titlePaint = null;
	private Paint alphaPaint = null;

	/**
	 * Blink toggle. drawScene flips it every frame in the blinking phases, so the overlay methods,
	 * which draw only while it is true, show their cells on alternate frames.
	 */
	private boolean drawingSlots = false;
	/**
	 * Set by startSpin for a normal result; together with spinStep below 2 it marks a spin whose
	 * final steps have not landed yet.
	 */
	private boolean spinRequested = false;
	/**
	 * Index of the head cell. It grows without wrapping during a spin and is read modulo 24;
	 * startSpin reduces it to 0-23 at the start of each spin.
	 */
	private int position = 0;
	/**
	 * Cell the head started from. drawSpinStep counts how often the head passes it, which enforces
	 * a minimum number of laps.
	 */
	private int stopSlot = 0;
	/**
	 * Last outcome from pickOutcome. A value from 0 to 23 is the cell the head lands on; 24 and
	 * above are special outcomes shown through phase.
	 */
	private int result = 0;
	/**
	 * Design-unit shift added to every y coordinate of the layout, so changing it moves the board
	 * and all readouts together.
	 */
	int offsetY = 60;
	/**
	 * Selects what drawScene draws over the cells: 0 runs drawSpinStep, 24 to 28 blink fixed cell
	 * sets, and 29 and 30 move the head toward targetSlot.
	 */
	private int phase = 0;
	/**
	 * Length of the highlighted tail, from 1 to 5. It grows by one per frame while stopping is set
	 * and shrinks by one per frame afterwards, and each shrink moves the head one cell.
	 */
	private int stepsLeft = 1;
	/**
	 * Counts the last two single-cell steps after the tail has shrunk to 1. Reaching 2 posts the
	 * win and lets startSpin accept the next spin.
	 */
	private int spinStep = 0;
	/**
	 * Number of times the head has stood on stopSlot with a full five-cell tail; a value above 2
	 * lets the spin begin to stop.
	 */
	private int passCount = 0;
	/**
	 * Lets drawAdvanceStep go past targetSlot once before it halts there on the next arrival;
	 * startSpin resets it.
	 */
	private boolean targetReached = false;

	/**
	 * Screen rectangles for the two-digit counters of the eight bet columns, set in
	 * surfaceCreated; the tens and units boxes of one bet sit side by side.
	 */
	private Rect bet8TensRect;
	private Rect bet7TensRect, bet6TensRect, bet5TensRect, bet4TensRect, bet3TensRect, bet2TensRect, bet1TensRect;
	private Rect bet8UnitsRect, bet7UnitsRect, bet6UnitsRect, bet5UnitsRect, bet4UnitsRect, bet3UnitsRect, bet2UnitsRect, bet1UnitsRect;

	private Rect girlRect0, girlRect1, levelBarRect, labelRect0, labelRect1;
	private Rect fullScreen;
	/**
	 * Cell-sized translucent red overlay drawn on every highlighted cell; getFgBitmap creates it
	 * once and then reuses it.
	 */
	private Bitmap fgBitmap = null;
	/**
	 * Cell size in pixels, set by createSlots and used both for the ring layout and for the size
	 * of the overlay bitmap.
	 */
	private int cellWidth;
	private int cellHeight;
	private Context context;
	/**
	 * Eight-digit readout of startCoins, from totalDigit7 (ten millions) on the left to
	 * totalDigit0 (units), laid out in surfaceCreated.
	 */
	private Rect totalDigit7;
	private Rect totalDigit6;
	private Rect totalDigit5;
	private Rect totalDigit4;
	private Rect totalDigit3;
	private Rect totalDigit2;
	private Rect totalDigit1;
	private Rect totalDigit0;
	/**
	 * Eight-digit readout of pendingWin, placed left of the startCoins readout and ordered the
	 * same way.
	 */
	private Rect winDigit7;
	private Rect winDigit6;
	private Rect winDigit5;
	private Rect winDigit4;
	private Rect winDigit3;
	private Rect winDigit2;
	private Rect winDigit1;
	private Rect winDigit0;
	/**
	 * Price labels, one above each bet column, laid out in surfaceCreated.
	 */
	private Rect priceRect0;
	private Rect priceRect1;
	private Rect priceRect2;
	private Rect priceRect3;
	private Rect priceRect4;
	private Rect priceRect5;
	private Rect priceRect6;
	private Rect priceRect7;
	/**
	 * Resets the static flags, because static fields outlive any single view. Without this, a new
	 * view would start with running false or with a spin still marked as in progress, and it would
	 * not get a free first spin.
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);	
		running=true;
		started=false;
		stopping=false;
		this.context=context;		
		holder = getHolder();
		// Registers this view for surface callbacks; drawing begins only in surfaceCreated, not
		// here.
		holder.addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);	
		// 初始化分数画笔
		scorePaint = new Paint();
		scorePaint.setTextSize(20);
		scorePaint.setAntiAlias(true);
		scorePaint.setColor(Color.GREEN);
		scorePaint.setTextAlign(Paint.Align.RIGHT);

		// 初始化标题画笔
		titlePaint = new Paint();
		titlePaint.setTextSize(40);
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(Color.BLACK);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		// 初始化透明画笔
		alphaPaint = new Paint();
		alphaPaint.setAntiAlias(true);
		// An alpha of 1 out of 255 makes whatever this paint draws almost fully transparent.
		alphaPaint.setAlpha(1);    
	}



	/**
	 * Blinks the overlay over all 24 cells, drawing only on frames where drawingSlots is true.
	 * slots must hold at least 24 cells, which createSlots builds.
	 */
	private void drawAllSlots(Canvas canvas) {
		if (drawingSlots) {
			canvas.save();
			for(int n=0;n<24;n++){
				canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(n).left, slots.get(n).top,
						slots.get(n).right, slots.get(n).bottom), null);
			}						
			canvas.restore();
		}	
	}

	/**
	 * Blinks cells 7, 15 and 19 on alternate frames.
	 */
	private void drawMarkerSlots(Canvas canvas) {
		if (drawingSlots) {
			canvas.save();
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(7).left, slots.get(7).top,
					slots.get(7).right, slots.get(7).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(15).left, slots.get(15).top,
					slots.get(15).right, slots.get(15).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(19).left, slots.get(19).top,
					slots.get(19).right, slots.get(19).bottom), null);			
			canvas.restore();
		}	
	}

	/**
	 * Blinks a window of nine consecutive cells starting at targetSlot, wrapping past the last
	 * cell. For example, targetSlot 20 covers cells 20 to 23 and then 0 to 4.
	 */
	private void drawTargetWindow(Canvas canvas) {
		if (drawingSlots) {
			canvas.save();
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(targetSlot%24).left, slots.get(targetSlot%24).top,
					slots.get(targetSlot%24).right, slots.get(targetSlot%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((targetSlot+1)%24).left, slots.get((targetSlot+1)%24).top,
					slots.get((targetSlot+1)%24).right, slots.get((targetSlot+1)%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((targetSlot+2)%24).left, slots.get((targetSlot+2)%24).top,
					slots.get((targetSlot+2)%24).right, slots.get((targetSlot+2)%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((targetSlot+3)%24).left, slots.get((targetSlot+3)%24).top,
					slots.get((targetSlot+3)%24).right, slots.get((targetSlot+3)%24).bottom), null);	
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((targetSlot+4)%24).left, slots.get((targetSlot+4)%24).top,
					slots.get((targetSlot+4)%24).right, slots.get((targetSlot+4)%24).bottom), null);	
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((targetSlot+5)%24).left, slots.get((targetSlot+5)%24).top,
					slots.get((targetSlot+5)%24).right, slots.get((targetSlot+5)%24).bottom), null);	
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((targetSlot+6)%24).left, slots.get((targetSlot+6)%24).top,
					slots.get((targetSlot+6)%24).right, slots.get((targetSlot+6)%24).bottom), null);	
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((targetSlot+7)%24).left, slots.get((targetSlot+7)%24).top,
					slots.get((targetSlot+7)%24).right, slots.get((targetSlot+7)%24).bottom), null);	
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((targetSlot+8)%24).left, slots.get((targetSlot+8)%24).top,
					slots.get((targetSlot+8)%24).right, slots.get((targetSlot+8)%24).bottom), null);	
			canvas.restore();
		}	
	}

	/**
	 * Moves a four-cell highlight, starting at position, one cell forward per call. On its first
	 * arrival at targetSlot it sets targetReached and keeps going, so it runs one more full lap of
	 * 24 calls. On the next arrival it returns before the increment and the sound, and stays
	 * there.
	 */
	private void drawAdvanceStep(Canvas canvas) {

		canvas.save();
		canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(position%24).left, slots.get(position%24).top,
				slots.get(position%24).right, slots.get(position%24).bottom), null);
		canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position+1)%24).left, slots.get((position+1)%24).top,
				slots.get((position+1)%24).right, slots.get((position+1)%24).bottom), null);
		canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position+2)%24).left, slots.get((position+2)%24).top,
				slots.get((position+2)%24).right, slots.get((position+2)%24).bottom), null);
		canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position+3)%24).left, slots.get((position+3)%24).top,
				slots.get((position+3)%24).right, slots.get((position+3)%24).bottom), null);
		canvas.restore();
		if(targetSlot == position%24){
			if(!targetReached) targetReached=true;
			else return;
		}
		position++;
		SoundManager.playToudanRunAgain();


	}

	/**
	 * Draws one frame of the normal spin, driven by stopping, stepsLeft and spinStep. Once
	 * startSpin sets stopping, the tail grows to five cells and loops. After the head has passed
	 * stopSlot more than twice and sits six cells before result, stopping clears. The tail then
	 * shrinks to one over four moving frames, and spinStep adds the last two steps. With result 3,
	 * stopping clears at cell 21, then the head moves 22, 23, 0, 1, 2, 3 and rests on cell 3.
	 */
	private void drawSpinStep(Canvas canvas) throws InterruptedException {
		canvas.save();			
		// Slowing part of the spin, at 100 ms per frame. With stepsLeft at 1 and no spin
		// requested, this branch only waits, leaving a single idle highlight at position.
		if (!stopping) {
			Thread.sleep(100);
			// Each frame removes one tail cell and moves the head one cell, taking four frames to
			// go from 5 down to 1.
			if (stepsLeft > 1) {
				stepsLeft--;

				position++;
				SoundManager.playToudanRunAgain();
			} else if (spinRequested){
				if(!stopping &&(spinStep < 2)){
					SoundManager.playToudanRunAgain();
					spinStep++;			
					position++;				
					// The win for a normal result is set and announced only here, once the head
					// has arrived on the result cell. Special results are announced in
					// pickOutcome instead.
					if (spinStep == 2) {
						SoundManager.playSymbolSound(result);
						SlotScore.pendingWin = SlotScore.symbolValue(result);
						SoundManager.playRewardSound(context, result, SlotScore.pendingWin);
					}	
				}	
			} 
		}

		// Draws the tail: the head at position plus stepsLeft - 1 cells behind it, each index
		// taken modulo 24.
		if (stepsLeft == 1) {
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(position%24).left, slots.get(position%24).top,
					slots.get(position%24).right, slots.get(position%24).bottom), null);
		}

		if (stepsLeft == 2) {				
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(position%24).left, slots.get(position%24).top,
					slots.get(position%24).right, slots.get(position%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position-1)%24).left, slots.get((position-1)%24).top,
					slots.get((position-1)%24).right, slots.get((position-1)%24).bottom), null);
		}
		if (stepsLeft == 3) {
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(position%24).left, slots.get(position%24).top,
					slots.get(position%24).right, slots.get(position%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position-1)%24).left, slots.get((position-1)%24).top,
					slots.get((position-1)%24).right, slots.get((position-1)%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position-2)%24).left, slots.get((position-2)%24).top,
					slots.get((position-2)%24).right, slots.get((position-2)%24).bottom), null);
		}
		if (stepsLeft == 4) {
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(position%24).left, slots.get(position%24).top,
					slots.get(position%24).right, slots.get(position%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position-1)%24).left, slots.get((position-1)%24).top,
					slots.get((position-1)%24).right, slots.get((position-1)%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position-2)%24).left, slots.get((position-2)%24).top,
					slots.get((position-2)%24).right, slots.get((position-2)%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position-3)%24).left, slots.get((position-3)%24).top,
					slots.get((position-3)%24).right, slots.get((position-3)%24).bottom), null);
		}
		if (stepsLeft == 5) {
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(position%24).left, slots.get(position%24).top,
					slots.get(position%24).right, slots.get(position%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position-1)%24).left, slots.get((position-1)%24).top,
					slots.get((position-1)%24).right, slots.get((position-1)%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position-2)%24).left, slots.get((position-2)%24).top,
					slots.get((position-2)%24).right, slots.get((position-2)%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position-3)%24).left, slots.get((position-3)%24).top,
					slots.get((position-3)%24).right, slots.get((position-3)%24).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get((position-4)%24).left, slots.get((position-4)%24).top,
					slots.get((position-4)%24).right, slots.get((position-4)%24).bottom), null);	
			// The head matches stopSlot once per lap, so passCount counts laps made with the full
			// tail.
			if(stopSlot == position%24) passCount++;
			if(passCount>2){
				// Computes the cell six back from result, wrapped into 0-23: result 3 gives -3,
				// which becomes 21. From there, the four shrinking frames and the two spinStep
				// frames move the head exactly six cells onto result. The toggle clears stopping,
				// so the move in the block below is skipped for this frame.
				int temp=result-6;
				if(temp<0) temp=24+temp;
				if(position%24 == temp) stopping=!stopping;
			}
		}

		// Fast part of the spin, where the head moves every frame. While the tail is still
		// growing, each frame adds a cell and waits 200 ms; after that, only the draw loop's 1 ms
		// pause separates frames.
		if (stopping) {					
			position++;
			if (stepsLeft < 5) {
				stepsLeft++;
				Thread.sleep(200);
			}				
			SoundManager.playToudanRunAgain();
		}
		canvas.restore();
	}

	/**
	 * Highlights the head and steps it one cell per call toward targetSlot, stopping there. The
	 * direction comes from the distance between targetSlot and cell 9: targetSlot 21 gives 12, so
	 * the head steps forward, while targetSlot 3 gives 6, so it steps back.
	 */
	private void drawReturnStep(Canvas canvas) {
		canvas.save();
		canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(position%24).left, slots.get(position%24).top,
				slots.get(position%24).right, slots.get(position%24).bottom), null);
		canvas.restore();
		if(targetSlot == position%24) return;
		int value = Math.abs(9-targetSlot);
		if(value >= 11) position++;
		else position--;
		SoundManager.playToudanRunAgain();
	}

	/**
	 * Blinks cells 0, 6 and 13 on alternate frames.
	 */
	private void drawEdgeMarkers(Canvas canvas) {
		if (drawingSlots) {
			canvas.save();
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(0).left, slots.get(0).top,
					slots.get(0).right, slots.get(0).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(6).left, slots.get(6).top,
					slots.get(6).right, slots.get(6).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(13).left, slots.get(13).top,
					slots.get(13).right, slots.get(13).bottom), null);			
			canvas.restore();
		}	
	}

	/**
	 * Builds the overlay on first use. cellWidth and cellHeight must already be set and positive,
	 * because Bitmap.createBitmap rejects a zero size, so createSlots has to run first.
	 */
	private Bitmap getFgBitmap() {
		// 如果fgBitmap为空
		if (fgBitmap == null) {
			// 初始化fgBitmap
			fgBitmap = Bitmap.createBitmap(cellWidth, cellHeight,
					Bitmap.Config.ARGB_8888);

			// An alpha of 80 out of 255 keeps the cell image visible under a red tint.
			Canvas cacheCanvas = new Canvas(fgBitmap);
			cacheCanvas.drawColor(Color.argb(80, 255, 0, 0));

		}
		return fgBitmap;
	}

	/**
	 * Draws the next outcome and updates the bonus bookkeeping in SlotScore. Special results 25 to
	 * 28 survive only while startCoins is above 1000 and their own counter has passed its
	 * threshold; otherwise they fall back to 24. A low balance overrides the draw with 24, 27 or
	 * 26. The phase is then set from the result, and for results 24 and above the win is posted
	 * and announced immediately.
	 */
	private void pickOutcome() {
		result = SymbolBag.drawSymbol();
		// Every draw advances all four counters, so each one measures draws since its own special
		// result last got through.
		drawsSinceBonus27++;
		drawsSinceBonus26++;
		drawsSinceBonus28++;
		drawsSinceBonus25++;
		drawCount++;		
		// The thresholds compared here were set by the previous call, because they are recomputed
		// only further down.
		if (startCoins > 1000 && result >= 24) {	
			if(result==27 && drawsSinceBonus27>bonus27Threshold ){
				drawsSinceBonus27 = 0;				
				bonus27Count++;
			}
			else if (result==26 && drawsSinceBonus26>bonus26Threshold ) {
				drawsSinceBonus26 = 0;
				bonus26Count++;
			} else if (result==28 && drawsSinceBonus28 >bonus28Threshold ) {
				drawsSinceBonus28 = 0;
				bonus28Count++;
			} 
			else if (result==25 && drawsSinceBonus25 >bonus25Threshold ) {
				drawsSinceBonus25 = 0;
				bonus25Count++;
			} 
			else
				result = 24;
		} else {
			// Reached when the balance is 1000 or less, or when the result is a normal cell. If
			// startCoins is under twice the spin cost, even a normal result is replaced: with a
			// cost of 10 and startCoins of 15, 15 < 20, so a special outcome is forced.
			if (startCoins < (totalCount()*2)) {

				// Math.random()*99 truncates to 0-98, and mod 3 gives 0, 1 or 2 with 33 values
				// each, so cases 1 to 3 are equally likely.
				int value = (int)(Math.random()*99)%3+1;
				switch (value) {
				case 1:
					result = 24;
					break;
				case 2:
					result = 27;
					break;
				case 3:
					result = 26;
					break;
				default:
					break;
				}
			}		
		}
		if (result == 24){
			idleCount++;			
		}	
		// Thresholds scale with the spin cost. With totalCount() at 10, they become 2, 5, 10 and
		// 20 for results 27, 26, 28 and 25.
		bonus27Threshold = totalCount() / 5;
		bonus26Threshold = totalCount() / 2;
		bonus28Threshold = totalCount() ;
		bonus25Threshold = totalCount() * 2;
		// Results 24 to 28 use their own value as the phase; a result above 28 leaves phase
		// unchanged.
		if(result<=23){
			phase = 0;
		}			
		else if(result==24){
			phase = 24;
		}
		else if(result==25){
			phase = 25;
		}
		else if(result==26){
			phase = 26;
		}
		else if(result==27){
			phase = 27;
		}
		else if(result==28){
			phase = 28;
			// Only result 28 picks a new targetSlot, which is where drawTargetWindow starts its
			// blink.
			targetSlot = SymbolBag.randomSymbolIndex();
		}
		// Normal results wait until drawSpinStep lands on their cell; special results have no
		// landing, so their win is set here.
		if (result > 23){

			SoundManager.playSymbolSound(result);
			SlotScore.pendingWin = SlotScore.symbolValue(result);
			SoundManager.playRewardSound(context, result, SlotScore.pendingWin);
		}

	}

	/**
	 * Blinks cells 4, 10, 16 and 22 on alternate frames.
	 */
	private void drawCornerMarkers(Canvas canvas) {
		if (drawingSlots) {
			canvas.save();
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(4).left, slots.get(4).top,
					slots.get(4).right, slots.get(4).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(10).left, slots.get(10).top,
					slots.get(10).right, slots.get(10).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(16).left, slots.get(16).top,
					slots.get(16).right, slots.get(16).bottom), null);
			canvas.drawBitmap(getFgBitmap(), null, new Rect(slots.get(22).left, slots.get(22).top,
					slots.get(22).right, slots.get(22).bottom), null);			
			canvas.restore();
		}	
	}


	/**
	 * Builds 24 cells clockwise around a square seven cells wide: six along the top from the
	 * top-left corner, six down the right side, six back along the bottom and six up the left
	 * side. Cells 0, 6, 12 and 18 are therefore the corners. The origin and sizes come from
	 * ScreenScale in design units. Returns null when the scaled cell width is not positive.
	 */
	private List<Slot> createSlots(int screenWidth2, int screenHeight2) {

		List<Slot> slotList = null;

		// 横间距
		int startLeft=ScreenScale.scaleWidth(15);
		// 竖间距
		int startTop=ScreenScale.scaleHeight(35+offsetY);
		// 单元格宽度
		cellWidth=ScreenScale.scaleWidth(65);
		// 单元格高度
		cellHeight=ScreenScale.scaleHeight(64);	

		if (cellWidth > 0) {

			slotList = new ArrayList<Slot>();

			// 上方6格
			for (int i = 0; i < 6; i++) {

				Slot cell = new Slot();

				// Column i of the top row. The column step equals the cell width, so cells touch
				// without gaps.
				cell.left = startLeft + cellWidth * i;
				cell.top = startTop;
				cell.right = cell.left + cellWidth;
				cell.bottom = cell.top + cellHeight;

				slotList.add(cell);
			}

			// 到右方6格
			for (int i = 0; i < 6; i++) {

				Slot cell = new Slot();

				cell.left = startLeft + cellWidth * 6;
				cell.top = startTop + cellHeight * i;
				cell.right = cell.left + cellWidth;
				cell.bottom = cell.top + cellHeight;

				slotList.add(cell);

			}

			// 到下方6格
			for (int i = 0; i < 6; i++) {

				Slot cell = new Slot();

				// Column 6 - i runs right to left, keeping the ring order continuous from the
				// bottom-right corner.
				cell.left = startLeft + cellWidth * (6 - i);
				cell.top = startTop + cellHeight * 6;
				cell.right = cell.left + cellWidth;
				cell.bottom = cell.top + cellHeight;

				slotList.add(cell);

			}

			// 到左方6格
			for (int i = 0; i < 6; i++) {

				Slot cell = new Slot();

				// Row 6 - i climbs upward and ends at row 1, next to cell 0, so the ring closes.
				cell.left = startLeft;
				cell.top = startTop + cellHeight * (6 - i);
				cell.right = cell.left + cellWidth;
				cell.bottom = cell.top + cellHeight;

				slotList.add(cell);

			}			

			// Cell n shows the fruitBitmaps entry symbolSequence[n], so symbolSequence needs at
			// least 24 entries and its values must be valid fruitBitmaps indexes.
			for(int n=0;n<slotList.size();n++){
				slotList.get(n).image=fruitBitmaps.get(symbolSequence[n]);
			}
		}		

		return slotList;
	}

	/**
	 * Paints one whole frame: background, win and balance readouts, eight bet counters, fixed
	 * artwork, the 24 cell images and then the phase overlay. It sleeps inside the frame for
	 * pacing, for up to 500 ms per call.
	 */
	private void drawScene(Canvas canvas) throws InterruptedException {
		canvas.drawBitmap(backgroundBitmaps.get(0),null, fullScreen, null);						
		// top row
		int winDigit7Number = ((pendingWin / (int)Math.pow(10, 7)) % 10);
		// Digit k of pendingWin is (pendingWin / 10^k) % 10, so a value of 10^8 or more shows only
		// its lower eight digits.
		int winDigit6Number = ((pendingWin / (int)Math.pow(10, 6)) % 10);
		int winDigit5Number = ((pendingWin / (int)Math.pow(10, 5)) % 10);
		int winDigit4Number = ((pendingWin / (int)Math.pow(10, 4)) % 10);
		int winDigit3Number = ((pendingWin / (int)Math.pow(10, 3)) % 10);
		int winDigit2Number = ((pendingWin / (int)Math.pow(10, 2)) % 10);
		int winDigit1Number = ((pendingWin / (int)Math.pow(10, 1)) % 10);
		int winDigit0Number = (pendingWin % 10);

		// Positions above the number's highest digit get numberBitmaps entry 10 instead of a 0.
		// For pendingWin 305, positions 7 to 3 use entry 10 and the last three show 3, 0 and 5.
		canvas.drawBitmap((pendingWin >=  Math.pow(10, 7) ? numberBitmaps.get(winDigit7Number) : numberBitmaps.get(10)), null,
				winDigit7, null);
		canvas.drawBitmap((pendingWin >=  Math.pow(10, 6) ? numberBitmaps.get(winDigit6Number) : numberBitmaps.get(10)), null,
				winDigit6, null);
		canvas.drawBitmap((pendingWin >=  Math.pow(10, 5) ? numberBitmaps.get(winDigit5Number) : numberBitmaps.get(10)), null,
				winDigit5, null);

		canvas.drawBitmap((pendingWin >=  Math.pow(10, 4) ? numberBitmaps.get(winDigit4Number) : numberBitmaps.get(10)), null,
				winDigit4, null);

		canvas.drawBitmap((pendingWin >=  Math.pow(10, 3) ? numberBitmaps.get(winDigit3Number) : numberBitmaps.get(10)), null,
				winDigit3, null);

		canvas.drawBitmap((pendingWin >=  Math.pow(10, 2) ? numberBitmaps.get(winDigit2Number) : numberBitmaps.get(10)), null,
				winDigit2, null);

		canvas.drawBitmap((pendingWin >=  Math.pow(10, 1) ? numberBitmaps.get(winDigit1Number) : numberBitmaps.get(10)), null,
				winDigit1, null);

		// The units place is always a digit, so zero reads as a single 0.
		canvas.drawBitmap(numberBitmaps.get(winDigit0Number), null,
				winDigit0, null);
		// 取各位数字
		int totalDigit7Number = ((startCoins / (int)Math.pow(10, 7)) % 10);
		int totalDigit6Number = ((startCoins / (int)Math.pow(10, 6)) % 10);
		int totalDigit5Number = ((startCoins / (int)Math.pow(10, 5)) % 10);
		int totalDigit4Number = ((startCoins / (int)Math.pow(10, 4)) % 10);
		int totalDigit3Number = ((startCoins / (int)Math.pow(10, 3)) % 10);
		int totalDigit2Number = ((startCoins / (int)Math.pow(10, 2)) % 10);
		int totalDigit1Number = ((startCoins / (int)Math.pow(10, 1)) % 10);
		int totalDigit0Number = (startCoins % 10);

		// Uses the same scheme as the win readout, applied to startCoins.
		canvas.drawBitmap((startCoins >=  Math.pow(10, 7) ? numberBitmaps.get(totalDigit7Number) : numberBitmaps.get(10)), null,
				totalDigit7, null);

		if(startCoins >=  Math.pow(10, 6))	canvas.drawBitmap(numberBitmaps.get(totalDigit6Number), null, totalDigit6, null);
		else canvas.drawBitmap(numberBitmaps.get(10), null, totalDigit6, null);

		if(startCoins >=  Math.pow(10, 5))	canvas.drawBitmap(numberBitmaps.get(totalDigit5Number), null, totalDigit5, null);
		else canvas.drawBitmap(numberBitmaps.get(10), null, totalDigit5, null);

		if(startCoins >=  Math.pow(10, 4))	canvas.drawBitmap(numberBitmaps.get(totalDigit4Number), null, totalDigit4, null);
		else canvas.drawBitmap(numberBitmaps.get(10), null, totalDigit4, null);

		canvas.drawBitmap((startCoins >=  Math.pow(10, 3) ? numberBitmaps.get(totalDigit3Number) : numberBitmaps.get(10)), null,
				totalDigit3, null);

		canvas.drawBitmap((startCoins >=  Math.pow(10, 2) ? numberBitmaps.get(totalDigit2Number) : numberBitmaps.get(10)), null,
				totalDigit2, null);

		canvas.drawBitmap((startCoins >=  Math.pow(10, 1) ? numberBitmaps.get(totalDigit1Number) : numberBitmaps.get(10)), null,
				totalDigit1, null);

		canvas.drawBitmap(numberBitmaps.get(totalDigit0Number), null,
				totalDigit0, null);

		// Tens digits of the eight per-symbol counters, one per bet column. Left to right, the
		// columns show symbol2, 15, 19, 7, 1, 6, 0 and 4. Counts of 100 or more show only their
		// last two digits.
		int bet1Tens = ((symbol2Count / (int)Math.pow(10, 1)) % 10);
		int bet2Tens = ((symbol15Count / (int)Math.pow(10, 1)) % 10);
		int bet3Tens = ((symbol19Count / (int)Math.pow(10, 1)) % 10);
		int bet4Tens = ((symbol7Count / (int)Math.pow(10, 1)) % 10);
		int bet5Tens = ((symbol1Count / (int)Math.pow(10, 1)) % 10);
		int bet6Tens = ((symbol6Count / (int)Math.pow(10, 1)) % 10);
		int bet7Tens = ((symbol0Count / (int)Math.pow(10, 1)) % 10);
		int bet8Tens = ((symbol4Count / (int)Math.pow(10, 1)) % 10);

		int bet1Units = (symbol2Count % 10);
		int bet2Units = (symbol15Count % 10);
		int bet3Units = (symbol19Count % 10);
		int bet4Units = (symbol7Count % 10);
		int bet5Units = (symbol1Count % 10);
		int bet6Units = (symbol6Count % 10);
		int bet7Units = (symbol0Count % 10);
		int bet8Units = (symbol4Count % 10);

		// The tens place uses entry 10 for counts below 10, so a count of 7 shows as a single
		// digit.
		if(symbol2Count >=  Math.pow(10, 1))	canvas.drawBitmap(numberBitmaps.get(bet1Tens), null, bet1TensRect, null);
		else canvas.drawBitmap(numberBitmaps.get(10), null, bet1TensRect, null);
		canvas.drawBitmap(numberBitmaps.get(bet1Units), null, bet1UnitsRect, null);
		if(symbol15Count >=  Math.pow(10, 1))	canvas.drawBitmap(numberBitmaps.get(bet2Tens), null, bet2TensRect, null);
		else canvas.drawBitmap(numberBitmaps.get(10), null, bet2TensRect, null);
		canvas.drawBitmap(numberBitmaps.get(bet2Units), null, bet2UnitsRect, null);
		canvas.drawBitmap((symbol19Count >=  Math.pow(10, 1) ? numberBitmaps.get(bet3Tens) : numberBitmaps.get(10)), null,
				bet3TensRect, null);
		canvas.drawBitmap(numberBitmaps.get(bet3Units), null, bet3UnitsRect, null);
		canvas.drawBitmap((symbol7Count >=  Math.pow(10, 1) ? numberBitmaps.get(bet4Tens) : numberBitmaps.get(10)), null,
				bet4TensRect, null);
		canvas.drawBitmap(numberBitmaps.get(bet4Units), null, bet4UnitsRect, null);
		canvas.drawBitmap((symbol1Count >=  Math.pow(10, 1) ? numberBitmaps.get(bet5Tens) : numberBitmaps.get(10)), null,
				bet5TensRect, null);
		canvas.drawBitmap(numberBitmaps.get(bet5Units), null, bet5UnitsRect, null);
		canvas.drawBitmap((symbol6Count >=  Math.pow(10, 1) ? numberBitmaps.get(bet6Tens) : numberBitmaps.get(10)), null,
				bet6TensRect, null);
		canvas.drawBitmap(numberBitmaps.get(bet6Units), null, bet6UnitsRect, null);

		if(symbol0Count >=  Math.pow(10, 1))	canvas.drawBitmap(numberBitmaps.get(bet7Tens), null, bet7TensRect, null);
		else canvas.drawBitmap(numberBitmaps.get(10), null, bet7TensRect, null);
		canvas.drawBitmap(numberBitmaps.get(bet7Units), null, bet7UnitsRect, null);
		canvas.drawBitmap((symbol4Count >=  Math.pow(10, 1) ? numberBitmaps.get(bet8Tens) : numberBitmaps.get(10)), null,
				bet8TensRect, null);
		canvas.drawBitmap(numberBitmaps.get(bet8Units), null, bet8UnitsRect, null);		

		canvas.drawBitmap(priceBitmaps.get(0), null,
				priceRect0, null);
		canvas.drawBitmap(priceBitmaps.get(1), null,
				priceRect1, null);
		canvas.drawBitmap(priceBitmaps.get(2), null,
				priceRect2, null);
		canvas.drawBitmap(priceBitmaps.get(3), null,
				priceRect3, null);
		canvas.drawBitmap(priceBitmaps.get(4), null,
				priceRect4, null);
		canvas.drawBitmap(priceBitmaps.get(5), null,
				priceRect5, null);
		canvas.drawBitmap(priceBitmaps.get(6), null,
				priceRect6, null);
		canvas.drawBitmap(priceBitmaps.get(7), null,
				priceRect7, null);

		// Draws fixed artwork; levelBarIndex picks which level bar image is shown.
		canvas.drawBitmap(girlBitmaps.get(0), null,girlRect0, null);
		canvas.drawBitmap(girlBitmaps.get(1), null,girlRect1, null);		
		// levelBarIndex is used directly as an index into levelBarBitmaps, so it must stay within that
		// list.
		canvas.drawBitmap(levelBarBitmaps.get( levelBarIndex), null, levelBarRect, null);
		canvas.drawBitmap(labelBitmaps.get(0), null,labelRect0,null);
		canvas.drawBitmap(labelBitmaps.get(1), null,labelRect1,null);	

		if (slots!= null) {
			for(int n=0;n<slots.size();n++){
				canvas.drawBitmap(slots.get(n).image, null, new Rect(slots.get(n).left, slots.get(n).top,
						slots.get(n).right, slots.get(n).bottom), null);
			}

			// Every phase except 0 calls vibrateShort once per frame.
			switch (phase) {
			case 0:
				drawSpinStep(canvas);
				break;
			case 24:
				SoundManager.vibrateShort();
				drawCornerMarkers(canvas);
				break;		
			case 25:
				SoundManager.vibrateShort();
				drawAllSlots(canvas);
				break;
			case 26:
				SoundManager.vibrateShort();
				drawMarkerSlots(canvas);
				break;	
			case 27:
				SoundManager.vibrateShort();
				drawEdgeMarkers(canvas);
				break;	
			case 28:
				SoundManager.vibrateShort();
				drawTargetWindow(canvas);
				break;				
			case 29:
				SoundManager.vibrateShort();
				drawReturnStep(canvas);
				break;
			case 30:
				SoundManager.vibrateShort();
				drawAdvanceStep(canvas);
				break;		
			default:
				break;
			}

			// Phases other than 0, 29 and 30 toggle drawingSlots and hold each frame for 500 ms.
			// This gives a blink of 500 ms on and 500 ms off, which lasts until startSpin picks a
			// new phase.
			if(phase!=0 && phase!=30 && phase!=29) {
				drawingSlots = !drawingSlots;
				Thread.sleep(500);
			}
			else drawingSlots = false;
			// Holds each step of phases 29 and 30 for 100 ms.
			if(phase == 30 || phase == 29) Thread.sleep(100);		
		}
	}

	/**
	 * Ignored until the last spin has landed, so a tap during a spin does nothing. The previous
	 * win is moved into startCoins before the next draw. The first spin after construction is
	 * free. Later spins, special outcomes as well, are drawn only when startCoins covers
	 * totalCount(), which is then deducted.
	 */
	public void startSpin() {
		if(!stopping && !(spinRequested && spinStep < 2)){
			int slotCost=totalCount();		
			// Paying out before the cost check lets the previous win fund this spin. startCoins 30
			// with pendingWin 50 and a cost of 20 becomes 80, then 60 after a normal spin.
			startCoins+=pendingWin;
			pendingWin=0;
			// Returning here skips pickOutcome, so a refused spin leaves the draw counters and the
			// phase untouched.
			if(started && slotCost>startCoins) return;
			pickOutcome();
			// Only a normal result starts the head; a special result leaves the head where it was
			// and is shown through its phase in drawScene.
			if (phase == 0){
				if(started){
					if(slotCost<=startCoins){
						spinRequested = true;
						stopping = true;
						targetReached=false;
						spinStep = 0;
						passCount=0;
						// Reducing position to 0-23 stops it growing across spins, and the start
						// cell becomes the reference for drawSpinStep's lap count. Setting
						// stopping starts the fast, looping part of the spin.
						stopSlot=position=position%24;	
						startCoins-=slotCost;											
					}	
				}
				else{
					spinRequested = true;
					stopping = true;
					targetReached=false;
					spinStep = 0;
					passCount=0;
					stopSlot=position=position%24;	
					started=true;				
				}					
			}
			else if(started) startCoins-=slotCost;
			else started=true;
		}				
	}
	/**
	 * Draw loop on the thread started by surfaceCreated, running until running is cleared. Each
	 * pass locks the surface canvas, paints a frame and posts it.
	 */
	@Override
	public void run() {
		while (running) {
			try {
				lockedCanvas = holder.lockCanvas();
				// lockCanvas returns null while the surface is unavailable, and that pass then
				// skips drawing.
				if (lockedCanvas != null) {
					drawScene(lockedCanvas);
				}					
				Thread.sleep(1);
			} catch (Exception e) {		
				e.printStackTrace();
			} finally {
				// Posting in finally releases the canvas even when drawScene throws. Exceptions
				// are printed, and the loop carries on with the next frame.
				if (lockedCanvas != null) {
					holder.unlockCanvasAndPost(lockedCanvas);
				}
			}
		}
	}

	/**
	 * Nothing is recomputed on a size or format change; the layout built in surfaceCreated stays
	 * in place.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Builds everything drawScene reads and then starts the draw thread. The thread starts last
	 * because drawScene uses these rectangles without null checks.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 生成所有格子
		slots = createSlots(screenWidth, screenHeight);		
		// createSlots must run before this call, because the overlay bitmap takes its size from
		// cellWidth and cellHeight.
		this.getFgBitmap();
		fullScreen=new Rect(0, 0, this.screenWidth, this.screenHeight);	
		// Each digit box is 18 design units wide and 40 high. The win readout spans x 92 to 236,
		// and the balance readout spans x 245 to 389.
		winDigit7=new Rect(ScreenScale.scaleWidth(92), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(110), ScreenScale.scaleHeight(200+offsetY));
		winDigit6=new Rect(ScreenScale.scaleWidth(110), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(128), ScreenScale.scaleHeight(200+offsetY));
		winDigit5=new Rect(ScreenScale.scaleWidth(128), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(146), ScreenScale.scaleHeight(200+offsetY));
		winDigit4=new Rect(ScreenScale.scaleWidth(146), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(164), ScreenScale.scaleHeight(200+offsetY));

		winDigit3=new Rect(ScreenScale.scaleWidth(164), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(182), ScreenScale.scaleHeight(200+offsetY));
		winDigit2=new Rect(ScreenScale.scaleWidth(182), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(200), ScreenScale.scaleHeight(200+offsetY));
		winDigit1=new Rect(ScreenScale.scaleWidth(200), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(218), ScreenScale.scaleHeight(200+offsetY));
		winDigit0=new Rect(ScreenScale.scaleWidth(218), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(236), ScreenScale.scaleHeight(200+offsetY));
		totalDigit7=new Rect(ScreenScale.scaleWidth(245), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(263), ScreenScale.scaleHeight(200+offsetY));
		totalDigit6=new Rect(ScreenScale.scaleWidth(263), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(281), ScreenScale.scaleHeight(200+offsetY));
		totalDigit5=new Rect(ScreenScale.scaleWidth(281), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(299), ScreenScale.scaleHeight(200+offsetY));
		totalDigit4=new Rect(ScreenScale.scaleWidth(299), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(317), ScreenScale.scaleHeight(200+offsetY));

		totalDigit3=new Rect(ScreenScale.scaleWidth(317), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(335), ScreenScale.scaleHeight(200+offsetY));
		totalDigit2=new Rect(ScreenScale.scaleWidth(335), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(353), ScreenScale.scaleHeight(200+offsetY));
		totalDigit1=new Rect(ScreenScale.scaleWidth(353), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(371), ScreenScale.scaleHeight(200+offsetY));
		totalDigit0=new Rect(ScreenScale.scaleWidth(371), ScreenScale.scaleHeight(160+offsetY), ScreenScale.scaleWidth(389), ScreenScale.scaleHeight(200+offsetY));

		// Bet columns start 59 units apart and are 57 units wide; bet 1, for example, runs from 2
		// to 59. Its tens and units boxes are 29 units wide each and overlap by one unit.
		bet1TensRect=new Rect(ScreenScale.scaleWidth(2), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(31), ScreenScale.scaleHeight(550+offsetY));
		bet1UnitsRect=new Rect(ScreenScale.scaleWidth(30), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(59), ScreenScale.scaleHeight(550+offsetY));
		bet2TensRect=new Rect(ScreenScale.scaleWidth(61), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(90), ScreenScale.scaleHeight(550+offsetY));
		bet2UnitsRect=new Rect(ScreenScale.scaleWidth(89), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(118), ScreenScale.scaleHeight(550+offsetY));

		bet3TensRect=new Rect(ScreenScale.scaleWidth(120), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(149), ScreenScale.scaleHeight(550+offsetY));
		bet3UnitsRect=new Rect(ScreenScale.scaleWidth(148), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(177), ScreenScale.scaleHeight(550+offsetY));
		bet4TensRect=new Rect(ScreenScale.scaleWidth(179), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(208), ScreenScale.scaleHeight(550+offsetY));
		bet4UnitsRect=new Rect(ScreenScale.scaleWidth(207), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(236), ScreenScale.scaleHeight(550+offsetY));

		bet5TensRect=new Rect(ScreenScale.scaleWidth(238), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(267), ScreenScale.scaleHeight(550+offsetY));
		bet5UnitsRect=new Rect(ScreenScale.scaleWidth(266), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(295), ScreenScale.scaleHeight(550+offsetY));
		bet6TensRect=new Rect(ScreenScale.scaleWidth(297), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(326), ScreenScale.scaleHeight(550+offsetY));

		bet6UnitsRect=new Rect(ScreenScale.scaleWidth(325), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(354), ScreenScale.scaleHeight(550+offsetY));
		bet7TensRect=new Rect(ScreenScale.scaleWidth(356), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(385), ScreenScale.scaleHeight(550+offsetY));
		bet7UnitsRect=new Rect(ScreenScale.scaleWidth(384), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(413), ScreenScale.scaleHeight(550+offsetY));
		bet8TensRect=new Rect(ScreenScale.scaleWidth(415), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(444), ScreenScale.scaleHeight(550+offsetY));
		bet8UnitsRect=new Rect(ScreenScale.scaleWidth(443), ScreenScale.scaleHeight(515+offsetY), ScreenScale.scaleWidth(472), ScreenScale.scaleHeight(550+offsetY));
		girlRect0=new Rect(ScreenScale.scaleWidth(80), ScreenScale.scaleHeight(250+offsetY), ScreenScale.scaleWidth(260), ScreenScale.scaleHeight(430+offsetY));
		girlRect1=new Rect(ScreenScale.scaleWidth(245), ScreenScale.scaleHeight(250+offsetY), ScreenScale.scaleWidth(395), ScreenScale.scaleHeight(430+offsetY));	

		// Stacks the level bar and two labels directly above the readouts, at y 110 to 160 before
		// offsetY is added.
		levelBarRect=new Rect(ScreenScale.scaleWidth(150), ScreenScale.scaleHeight(110+offsetY), ScreenScale.scaleWidth(400), ScreenScale.scaleHeight(135+offsetY));
		labelRect0=new Rect(ScreenScale.scaleWidth(150), ScreenScale.scaleHeight(135+offsetY), ScreenScale.scaleWidth(230), ScreenScale.scaleHeight(160+offsetY));
		labelRect1=new Rect(ScreenScale.scaleWidth(245), ScreenScale.scaleHeight(135+offsetY), ScreenScale.scaleWidth(389), ScreenScale.scaleHeight(160+offsetY));

		// Each price label sits directly above the two-digit counter in the same column, from
		// priceRect0 over bet 1 to priceRect7 over bet 8 (x 415 to 472).
		priceRect0=new Rect(ScreenScale.scaleWidth(2), ScreenScale.scaleHeight(487+offsetY), ScreenScale.scaleWidth(59), ScreenScale.scaleHeight(515+offsetY));
		priceRect1=new Rect(ScreenScale.scaleWidth(61), ScreenScale.scaleHeight(487+offsetY), ScreenScale.scaleWidth(118), ScreenScale.scaleHeight(515+offsetY));
		priceRect2=new Rect(ScreenScale.scaleWidth(120), ScreenScale.scaleHeight(487+offsetY), ScreenScale.scaleWidth(177), ScreenScale.scaleHeight(515+offsetY));
		priceRect3=new Rect(ScreenScale.scaleWidth(179), ScreenScale.scaleHeight(487+offsetY), ScreenScale.scaleWidth(236), ScreenScale.scaleHeight(515+offsetY));

		priceRect4=new Rect(ScreenScale.scaleWidth(238), ScreenScale.scaleHeight(487+offsetY), ScreenScale.scaleWidth(295), ScreenScale.scaleHeight(515+offsetY));
		priceRect5=new Rect(ScreenScale.scaleWidth(297), ScreenScale.scaleHeight(487+offsetY), ScreenScale.scaleWidth(354), ScreenScale.scaleHeight(515+offsetY));
		priceRect6=new Rect(ScreenScale.scaleWidth(356), ScreenScale.scaleHeight(487+offsetY), ScreenScale.scaleWidth(413), ScreenScale.scaleHeight(515+offsetY));
		priceRect7=new Rect(ScreenScale.scaleWidth(415), ScreenScale.scaleHeight(487+offsetY), ScreenScale.scaleWidth(472), ScreenScale.scaleHeight(515+offsetY));		
		// Set again here so that a surface recreated after surfaceDestroyed starts drawing again.
		running=true;
		drawThread=new Thread(this);
		drawThread.start();
	}



	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The surface goes with this call, so its drawing thread ends first.
		running=false;
		try {
			// Blocks the caller until the current frame, including any sleep inside drawScene, has
			// finished and run has returned.
			drawThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// 内部类 Slot(表示格子)
	class Slot {
		// 格子左边的x坐标
		public int left;

		// 格子上边的y坐标
		public int top;

		// 格子右边的x坐标
		public int right;

		// 格子下边的y坐标
		public int bottom;

		/**
		 * Fruit image for this cell, set by createSlots from symbolSequence.
		 */
		public Bitmap image;
	}
}
