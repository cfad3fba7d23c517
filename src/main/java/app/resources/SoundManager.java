/*
 * Holds app-wide sound, image and vibration resources as static state and plays them on request.
 * init stores the Activity, then loads bitmaps from assets, loads short clips into one SoundPool
 * and longer clips into seven MediaPlayers, and fetches the vibrator. It must run before any play,
 * stopAll or vibrate call. Short clips go through playSound, which checks
 * AppSettings.effectEnabled. playSymbolSound maps a symbol number to one of those clips, while
 * playRewardSound maps a symbol and level to a MediaPlayer resource through playSoundResource.
 * Loading and most playback catch exceptions and log them instead of throwing.
 */
package app.resources;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import app.core.Logger;
import app.config.AppSettings;

import com.ev.fruitslot.R;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	public static Activity activity;
	/**
	 * Stays null until loadSounds runs, and nothing checks for that. If playSound is called first,
	 * the catch just logs the resulting exception.
	 */
	public static SoundPool soundPool;
	/**
	 * Each sound ID field holds the sample ID that SoundPool.load returned in loadSounds, and
	 * stays 0 until then.
	 */
	public static int chooseSoundId;
	public static int alarmSoundId;
	public static int caijinSoundId;
	public static int toudan1RunSoundId;

	public static int sound1Id;
	public static int sound2Id;
	public static int sound3Id;
	public static int sound4Id;
	public static int sound5Id;
	public static int sound6Id;
	public static int sound7Id;
	public static int sound8Id;
	public static int sound9Id;
	public static int sound10Id;
	public static int sound11Id;
	public static int sound12Id;
	public static int sound13Id;
	public static int sound14Id;
	public static int sound15Id;
	public static int sound16Id;
	public static int coinRewardSoundId;// 赠送金币音效
	public static int chidiaoSoundId;

	public static int damanguangSoundId;
	public static int xiaomanguangSoundId;
	public static int dasanyuanbaoyinSoundId;
	public static int xiaosanyuanbaoyinSoundId;
	public static int toudan1SoundId;
	public static int toudan2SoundId;
	public static int toudan3SoundId;
	public static int toudan4SoundId;
	public static int toudan5SoundId;
	public static int toudan6SoundId;
	public static int toudan7SoundId;
	public static int toudan8SoundId;
	public static int kaihuocheSoundId;
	public static int xiaosixibaoyinSoundId;
	public static int zhaSoundId;
	public static int zhadengxuandengSoundId;
	/**
	 * Filled by loadBitmaps in load order, so index i holds fruit/fruit i.png, 18 entries from 0
	 * to 17. These lists are only ever appended to, so loading twice adds a second copy after the
	 * first.
	 */
	public static List<Bitmap> fruitBitmaps = new ArrayList<Bitmap>();// 水果类图片表
	/**
	 * Holds one entry, game_bg1.png.
	 */
	public static List<Bitmap> backgroundBitmaps = new ArrayList<Bitmap>();// 背景图片表

	/**
	 * Index 0 holds girl1.png and index 1 holds girl2.png.
	 */
	public static List<Bitmap> girlBitmaps = new ArrayList<Bitmap>();// 美女图片表
	/**
	 * Eleven entries, where index i holds n i.png for i from 0 to 10.
	 */
	public static List<Bitmap> numberBitmaps = new ArrayList<Bitmap>();// 数字图片表
	/**
	 * Nine entries, where index i holds levelbar2_bar_lv i.png for i from 0 to 8.
	 */
	public static List<Bitmap> levelBarBitmaps = new ArrayList<Bitmap>();
	/**
	 * Eight entries that start at price1.png, so index 0 holds price1.png and index 7 holds
	 * price8.png.
	 */
	public static List<Bitmap> priceBitmaps = new ArrayList<Bitmap>();// 价格图片表
	/**
	 * Two entries that start at label1.png, so label2.png sits at index 1.
	 */
	public static List<Bitmap> labelBitmaps = new ArrayList<Bitmap>();// 标签图片表

	public static void playToudan3() {
		playSound(toudan3SoundId);
	}

	public static void playToudan4() {

		playSound(toudan4SoundId);
	}

	public static void playToudan5() {

		playSound(toudan5SoundId);
	}

	public static void playToudan6() {
		playSound(toudan6SoundId);
	}

	public static void playToudan7() {

		playSound(toudan7SoundId);
	}

	public static void playToudan8() {

		playSound(toudan8SoundId);
	}

	public static void playSound2() {

		playSound(sound2Id);
	}

	public static void playXiaoSiXiBaoYin() {
		playSound(xiaosixibaoyinSoundId);
	}

	public static void playXiaoSanYuanBaoYin() {
		playSound(xiaosanyuanbaoyinSoundId);

	}

	public static void playDaSanYuanBaoYin() {

		playSound(dasanyuanbaoyinSoundId);
	}

	public static void playDaManGuang() {
		playSound(damanguangSoundId);

	}

	public static void playXiaoManGuang() {
		playSound(xiaomanguangSoundId);

	}

	public static void playKaiHuoChe() {
		playSound(kaihuocheSoundId);

	}

	public static void playZha() {
		playSound(zhaSoundId);
	}

	public static void playZhaDengXuanDeng() {
		playSound(zhadengxuandengSoundId);

	}

	public static void playSound3() {
		playSound(sound3Id);

	}

	public static void playSound4() {
		playSound(sound4Id);
	}

	public static void playSound5() {
		playSound(sound5Id);

	}

	public static void playSound6() {
		playSound(sound6Id);

	}

	public static void playSound7() {
		playSound(sound7Id);

	}

	public static void playSound8() {
		playSound(sound8Id);
	}

	/**
	 * Plays the clip once at full left and right volume, with priority 0, no loop and normal rate.
	 * Every named play method funnels through here, so turning effectEnabled off silences all pool
	 * clips.
	 */
	public static void playSound(int id) {
		try {
			// 判断音乐是否开启
			if (AppSettings.effectEnabled) {
				soundPool.play(id, 1, 1, 0, 0, 1);
			}
		} catch (Exception ex) {
			Logger.log(ex.toString());
		}
	}

	public static void playToudan1Run() {

		playSound(toudan1RunSoundId);
	}

	public static void playCaijin() {

		playSound(caijinSoundId);
	}

	/**
	 * One try covers all seven players, so an exception from one leaves the players after it still
	 * playing. A stopped player is prepared again, so that a later start plays it.
	 */
	public static void stopAll() {
		try {
			if (defaultPlayer != null) {
				// Only players that are playing get stopped, so an idle or paused player keeps its
				// position.
				if (defaultPlayer.isPlaying()) {
					defaultPlayer.stop();
					defaultPlayer.prepare();
				}
			}
			if (sound17Player != null) {
				if (sound17Player.isPlaying()) {
					sound17Player.stop();
					sound17Player.prepare();
				}
			}
			if (sound18Player != null) {
				if (sound18Player.isPlaying()) {
					sound18Player.stop();
					sound18Player.prepare();
				}
			}
			if (caijinPlayer != null) {
				if (caijinPlayer.isPlaying()) {
					caijinPlayer.stop();
					caijinPlayer.prepare();
				}
			}
			if (damanguanjieshuPlayer != null) {
				if (damanguanjieshuPlayer.isPlaying()) {
					damanguanjieshuPlayer.stop();
					damanguanjieshuPlayer.prepare();
				}
			}
			if (xiaomanguanjieshuPlayer != null) {
				if (xiaomanguanjieshuPlayer.isPlaying()) {
					xiaomanguanjieshuPlayer.stop();
					xiaomanguanjieshuPlayer.prepare();
				}
			}
			if (zhadengbgPlayer != null) {
				if (zhadengbgPlayer.isPlaying()) {
					zhadengbgPlayer.stop();
					zhadengbgPlayer.prepare();
				}
			}
		} catch (Exception ex) {
			Logger.log(ex.toString());
		}
	}

	/**
	 * Plays exactly the same clip as playToudan1Run by delegating to it.
	 */
	public static void playToudanRunAgain() {

		playToudan1Run();
	}

	/**
	 * Reads activity, so init must set it first. One try wraps every loop, so a missing asset
	 * stops all loading at that point. For example, if price5.png failed to open, priceBitmaps
	 * would hold four entries and the girl, fruit and background lists would stay empty.
	 */
	public static void loadBitmaps() {
		try {
			for (int i = 1; i <= 2; i++) {
				// Whatever decodeStream returns is added as is, so an asset that can't be decoded
				// leaves a null at its index.
				Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets()
						.open("label/label" + i + ".png"));
				labelBitmaps.add(bitmap);
			}
			for (int i = 0; i <= 8; i++) {
				Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets()
						.open("bar/levelbar2_bar_lv" + i + ".png"));
				levelBarBitmaps.add(bitmap);
			}
			for (int i = 0; i <= 10; i++) {
				Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets()
						.open("number/n" + i + ".png"));
				numberBitmaps.add(bitmap);
			}

			for (int i = 1; i <= 8; i++) {
				Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets()
						.open("price/price" + i + ".png"));
				priceBitmaps.add(bitmap);
			}
			for (int i = 1; i <= 2; i++) {
				Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets()
						.open("girl/girl" + i + ".png"));
				girlBitmaps.add(bitmap);
			}

			for (int i = 0; i <= 17; i++) {
				Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets()
						.open("fruit/fruit" + i + ".png"));
				fruitBitmaps.add(bitmap);
			}
			for (int i = 1; i <= 1; i++) {
				Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets()
						.open("background/game_bg" + i + ".png"));
				backgroundBitmaps.add(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The pool allows at most 6 clips to sound at once on the music stream. SoundPool.load returns
	 * right away and decodes in the background, so a clip played just after init may be silent.
	 */
	public static void loadSounds() {
		try {
			int maxStreams = 6;
			int streamType = AudioManager.STREAM_MUSIC;
			int srcQuality = 100;
			soundPool = new SoundPool(maxStreams, streamType, srcQuality);
			chooseSoundId = soundPool.load(activity, R.raw.choose, 0);
			alarmSoundId = soundPool.load(activity, R.raw.alarm, 0);
			// caijin is loaded here into the pool and again as caijinPlayer. playCaijin and
			// playSoundResource therefore use separate copies that can overlap.
			caijinSoundId = soundPool.load(activity, R.raw.caijin, 0);
			toudan1RunSoundId = soundPool.load(activity, R.raw.toudan1run, 0);
			sound1Id = soundPool.load(activity, R.raw.sound1, 0);
			sound2Id = soundPool.load(activity, R.raw.sound2, 0);
			sound3Id = soundPool.load(activity, R.raw.sound3, 0);
			sound4Id = soundPool.load(activity, R.raw.sound4, 0);
			sound5Id = soundPool.load(activity, R.raw.sound5, 0);
			sound6Id = soundPool.load(activity, R.raw.sound6, 0);
			sound7Id = soundPool.load(activity, R.raw.sound7, 0);
			sound8Id = soundPool.load(activity, R.raw.sound8, 0);
			sound9Id = soundPool.load(activity, R.raw.sound9, 0);
			sound10Id = soundPool.load(activity, R.raw.sound10, 0);
			sound11Id = soundPool.load(activity, R.raw.sound11, 0);
			sound12Id = soundPool.load(activity, R.raw.sound12, 0);
			sound13Id = soundPool.load(activity, R.raw.sound13, 0);
			sound14Id = soundPool.load(activity, R.raw.sound14, 0);
			sound15Id = soundPool.load(activity, R.raw.sound15, 0);
			sound16Id = soundPool.load(activity, R.raw.sound16, 0);
			coinRewardSoundId = soundPool.load(activity, R.raw.coin_reward, 0);
			chidiaoSoundId = soundPool.load(activity, R.raw.chidiao, 0);
			toudan1SoundId = soundPool.load(activity, R.raw.toudan1, 0);
			toudan2SoundId = soundPool.load(activity, R.raw.toudan2, 0);
			toudan3SoundId = soundPool.load(activity, R.raw.toudan3, 0);
			toudan4SoundId = soundPool.load(activity, R.raw.toudan4, 0);
			toudan5SoundId = soundPool.load(activity, R.raw.toudan5, 0);
			toudan6SoundId = soundPool.load(activity, R.raw.toudan6, 0);
			toudan7SoundId = soundPool.load(activity, R.raw.toudan7, 0);
			toudan8SoundId = soundPool.load(activity, R.raw.toudan8, 0);
			xiaosixibaoyinSoundId = soundPool.load(activity, R.raw.xiaosixibaoyin, 0);
			xiaosanyuanbaoyinSoundId = soundPool.load(activity, R.raw.xiaosanyuanbaoyin, 0);
			dasanyuanbaoyinSoundId = soundPool.load(activity, R.raw.dasanyuanbaoyin, 0);
			damanguangSoundId = soundPool.load(activity, R.raw.damanguang, 0);
			xiaomanguangSoundId = soundPool.load(activity, R.raw.xiaomanguang, 0);
			kaihuocheSoundId = soundPool.load(activity, R.raw.kaihuoche, 0);
			zhaSoundId = soundPool.load(activity, R.raw.zha, 0);
			zhadengxuandengSoundId = soundPool.load(activity, R.raw.zhadengxuandeng, 0);

			// MediaPlayer.create returns a player that is already prepared, so a later start needs
			// no prepare call. It returns null on failure: startIfIdle tolerates that, but the
			// sound0 branch of playSoundResource calls defaultPlayer directly, and a null there
			// throws and is logged.
			defaultPlayer = MediaPlayer.create(activity, R.raw.sound0);

			sound17Player = MediaPlayer.create(activity, R.raw.sound17);
			sound18Player = MediaPlayer.create(activity, R.raw.sound18);
			caijinPlayer = MediaPlayer.create(activity, R.raw.caijin);
			damanguanjieshuPlayer = MediaPlayer.create(activity, R.raw.damanguanjieshu);
			xiaomanguanjieshuPlayer = MediaPlayer.create(activity, R.raw.xiaomanguanjieshu);
			zhadengbgPlayer = MediaPlayer.create(activity, R.raw.zhadengbg);
		} catch (Exception ex) {
			Logger.log(ex.toString());
		}
	}

	public static Vibrator vibrator;

	public static void initVibrator() {
		// The service is looked up through the Application rather than the Activity itself.
		vibrator = (Vibrator) activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
	}

	/**
	 * Needs initVibrator first, and nothing here catches a null vibrator. Gated by vibratorEnabled,
	 * not effectEnabled.
	 */
	public static void vibrateShort() {
		if (AppSettings.vibratorEnabled) {
			vibrator.vibrate(300);
		}
	}

	public static void vibrateFor(int milliseconds) {
		if (AppSettings.vibratorEnabled) {
			vibrator.vibrate(milliseconds);
		}
	}

	public static MediaPlayer defaultPlayer;
	public static MediaPlayer sound17Player;
	public static MediaPlayer sound18Player;
	public static MediaPlayer caijinPlayer;
	public static MediaPlayer damanguanjieshuPlayer;// 大满贯结束
	public static MediaPlayer xiaomanguanjieshuPlayer;// 小满贯结束
	public static MediaPlayer zhadengbgPlayer;// 炸灯背景音带

	/**
	 * Logs the clip's name first, even when effects are off. Each if tests rawId against one
	 * resource, so an unlisted rawId starts nothing. For example, R.raw.caijin starts caijinPlayer
	 * only if it is idle, so a repeat request during playback is ignored rather than restarting
	 * the clip.
	 */
	public static void playSoundResource(Context context, int rawId) {
		Logger.log("Win : " + soundName(rawId));
		try {
			if (AppSettings.effectEnabled) {
				if (rawId == R.raw.sound0) {
					if (!defaultPlayer.isPlaying()) {
						defaultPlayer.start();
					}
				}
				if (rawId == R.raw.sound17) {
					startIfIdle(sound17Player);
				}
				if (rawId == R.raw.sound18) {
					startIfIdle(sound18Player);
				}
				if (rawId == R.raw.caijin) {
					startIfIdle(caijinPlayer);
				}
				if (rawId == R.raw.damanguanjieshu) {
					startIfIdle(damanguanjieshuPlayer);
				}
				if (rawId == R.raw.xiaomanguanjieshu) {
					startIfIdle(xiaomanguanjieshuPlayer);
				}
				if (rawId == R.raw.zhadengbg) {
					startIfIdle(zhadengbgPlayer);
				}
			}
		} catch (Exception ex) {
			Logger.log(ex.toString());
		}
	}

	/**
	 * Builds a label for the log line in playSoundResource, and an unknown ID gives an empty
	 * string. The label numbers don't follow the resource numbers: sound1, for example, is
	 * labelled soundId2 BAR.
	 */
	public static String soundName(int id) {
		String ret = "";
		switch (id) {
		case R.raw.sound0:
			ret = "sound0";
			break;
		case R.raw.sound1:
			ret = "soundId2 BAR";
			break;
		case R.raw.sound2:
			ret = "soundId3 77";
			break;
		case R.raw.sound3:
			ret = "soundId4 雙星";
			break;
		case R.raw.sound4:
			ret = "soundId5 西瓜";
			break;
		case R.raw.sound5:
			ret = "soundId6 鈴鐺";
			break;
		case R.raw.sound6:
			ret = "soundId7 檸檬";
			break;
		case R.raw.sound7:
			ret = "soundId8 橘子";
			break;
		case R.raw.sound8:
			ret = "soundId9 蘋果";
			break;
		case R.raw.sound9:
			ret = "soundId10 小BAR";
			break;
		case R.raw.sound10:
			ret = "soundId11 小77";
			break;
		case R.raw.sound11:
			ret = "soundId12 小雙星";
			break;
		case R.raw.sound12:
			ret = "soundId13 小西瓜";
			break;
		case R.raw.sound13:
			ret = "soundId14 小鈴鐺";
			break;
		case R.raw.sound14:
			ret = "soundId15 小檸檬";
			break;
		case R.raw.sound15:
			ret = "soundId16 小橘子";
			break;
		case R.raw.sound16:
			ret = "soundId17 小蘋果";
			break;
		case R.raw.sound17:
			ret = "sound17";
			break;
		case R.raw.sound18:
			ret = "sound18";
			break;

		case R.raw.toudan3:
			ret = "soundId23 Me";
			break;
		case R.raw.toudan4:
			ret = "soundId24 Fa";
			break;
		case R.raw.toudan5:
			ret = "soundId25 So";
			break;
		case R.raw.toudan6:
			ret = "soundId26_1 La";
			break;
		case R.raw.toudan7:
			ret = "soundId26_2 Si";
			break;
		case R.raw.toudan8:
			ret = "soundId26_3 高音Do";
			break;
		case R.raw.caijin:
			ret = "caijin";
			break;
		case R.raw.dasanyuanbaoyin:
			ret = "soundId34 大三元";
			break;
		case R.raw.xiaosanyuanbaoyin:
			ret = "soundId33 小三元";
			break;
		case R.raw.damanguang:
			ret = "soundId35 大滿貫";
			break;
		case R.raw.damanguanjieshu:
			ret = "damanguanjieshu";
			break;
		case R.raw.xiaomanguang:
			ret = "soundId36 小滿貫";
			break;
		case R.raw.xiaomanguanjieshu:
			ret = "xiaomanguanjieshu";
			break;
		case R.raw.zhadengbg:
			ret = "zhadengbg";
			break;
		case R.raw.coin_reward:
			ret = "soundId19 coin_reward";
			break;
		case R.raw.chidiao:
			ret = "soundId20 chidiao";
			break;
		case R.raw.toudan1:
			ret = "soundId21 Do";
			break;
		case R.raw.toudan2:
			ret = "soundId22 Re";
			break;
		case R.raw.xiaosixibaoyin:
			ret = "soundId32 小四喜";
			break;
		case R.raw.kaihuoche:
			ret = "soundId37 開火車";
			break;
		case R.raw.zha:
			ret = "soundId38 zha";
			break;
		case R.raw.zhadengxuandeng:
			ret = "soundId39 zhadengxuandeng";
			break;
		default:
			ret = "";
			break;
		}
		return ret;
	}

	/**
	 * The order matters, because all three loaders read activity. Calling init again replaces the
	 * pool and players with new ones and appends another copy of every bitmap.
	 */
	public static void init(Activity aty) {
		activity = aty;
		loadBitmaps();
		loadSounds();
		initVibrator();
	}

	/**
	 * Skips a null or playing player, so repeated calls never restart a clip partway through.
	 */
	public static void startIfIdle(MediaPlayer p) {
		if (p == null) {
			return;
		}
		if (p.isPlaying()) {
			return;
		}
		p.start();
	}

	/**
	 * Symbols up to 23 need a positive level, while symbols 24 to 30 each play a fixed clip
	 * whatever the level. Symbol 31 and above play nothing.
	 */
	public static void playRewardSound(Context context, int symbol, int level) {
		if (!AppSettings.effectEnabled) {
			return;
		}
		if (symbol <= 23) {
			if (level<=0) {return;}
			// For example, symbol 7 gives 7 % 3 = 1 and plays sound17, and symbol 9 gives 0 and
			// plays sound0. A negative symbol gives a negative remainder, so it falls to default
			// and plays nothing.
			switch (symbol%3) {
			case 0:
				// sound0
				playSoundResource(context, R.raw.sound0);
				break;
			case 1:
				// sound17
				playSoundResource(context, R.raw.sound17);
				break;
			case 2:
				// sound18
				playSoundResource(context, R.raw.sound18);
				break;
			default:
				break;
			}
		} else {
			// The tested values are all distinct, so at most one clip starts. Symbols 29 and 30
			// share zhadengbg.
			if (symbol == 27) {
				// sound17
				playSoundResource(context, R.raw.sound17);
			} else if (symbol == 24) {
				// sound0
				playSoundResource(context, R.raw.sound0);
			} else if (symbol == 26) {
				// caijin
				playSoundResource(context, R.raw.caijin);
			} else if (symbol == 25) {
				// damanguanjieshu
				playSoundResource(context, R.raw.damanguanjieshu);
			} else if (symbol == 28) {
				// xiaomanguanjieshu
				playSoundResource(context, R.raw.xiaomanguanjieshu);
			} else if (symbol == 29 || symbol == 30) {
				playSoundResource(context, R.raw.zhadengbg);
			}
		}
	}

	/**
	 * Several symbols share a clip; for example, 4, 10, 16 and 22 all play sound8. Symbols 24 to
	 * 31 play event clips, and any other value, negatives included, plays nothing. The
	 * effectEnabled check repeats the one in playSound, so when effects are disabled the method
	 * returns before the switch.
	 */
	public static void playSymbolSound(int symbol) {
		if (!AppSettings.effectEnabled) {
			return;
		}
		switch (symbol) {
		case 0:
		case 12:
			playSound7();// soundId8 橘子
			break;
		case 1:
		case 13:
			playSound5();// soundId6 鈴鐺
			break;
		case 2:
			playSound9();// soundId10 小BAR
			break;
		case 3:
			playSound1();// soundId2 BAR
			break;
		case 4:
		case 10:
		case 16:
		case 22:
			playSound8();// soundId9 蘋果
			break;
		case 5:
			playSound16();// soundId17 小蘋果
			break;
		case 6:
		case 18:
			playSound6();// soundId7 檸檬
			break;
		case 7:
			playSound4();// soundId5 西瓜
			break;
		case 8:
			playSound12();// soundId13 小西瓜
			break;
		case 9:
		case 21:
			playZhaDengXuanDeng();
			break;
		case 11:
			playSound15();// soundId16 小橘子
			break;
		case 14:
			playSound10();// soundId11 小77
			break;
		case 15:
			playSound2();// soundId3 77
			break;
		case 17:
			playSound14();// soundId15 小檸檬
			break;
		case 19:
			playSound3();// soundId4 雙星
			break;
		case 20:
			playSound11();// soundId12 小雙星
			break;
		case 23:
			playSound13();// soundId14 小鈴鐺
			break;
		case 24:
			playXiaoSiXiBaoYin();
			break;
		case 25:
			playDaManGuang();
			break;
		case 26:
			playDaSanYuanBaoYin();
			break;
		case 27:
			playXiaoSanYuanBaoYin();
			break;
		case 28:
			playXiaoManGuang();
			break;
		case 29:
			playZha();
			break;
		case 30:
			playKaiHuoChe();
			break;
		case 31:
			playChidiao();// soundId20 chidiao
			break;
		default:
			break;
		}
	}

	public static void playChoose() {
		playSound(chooseSoundId);
	}

	public static void playAlarm() {
		playSound(alarmSoundId);
	}

	public static void playSound9() {
		playSound(sound9Id);
	}

	public static void playSound10() {
		playSound(sound10Id);
	}

	public static void playSound11() {
		playSound(sound11Id);
	}

	public static void playSound12() {
		playSound(sound12Id);
	}

	public static void playSound13() {
		playSound(sound13Id);
	}

	public static void playSound14() {
		playSound(sound14Id);
	}

	public static void playSound15() {
		playSound(sound15Id);
	}

	public static void playSound16() {
		playSound(sound16Id);
	}

	/**
	 * No symbol in playSymbolSound or playRewardSound leads to this clip, so it plays only through
	 * this method.
	 */
	public static void playCoinReward() {
		playSound(coinRewardSoundId);
	}

	public static void playSound1() {

		playSound(sound1Id);
	}

	public static void playChidiao() {
		playSound(chidiaoSoundId);

	}

	/**
	 * The toudan clips are not reached by either symbol switch in this class, only by their own
	 * play methods.
	 */
	public static void playToudan1() {
		playSound(toudan1SoundId);

	}

	public static void playToudan2() {
		playSound(toudan2SoundId);

	}
}
