/*
 * Loads persisted game state from three SQLite-backed stores into in-memory lists, seeds default
 * rows when a store is empty, and offers typed getters and setters over them. The constructor runs
 * all three init steps before any getter can be called, since getters index rows 0 and 1 directly.
 * Record row 0 holds the player's coins and level; row 1 is a counter row. Every setter writes a
 * full row back and then reloads the list, so the cache mirrors what the database returned.
 */
package app.storage;

import android.app.Activity;

import com.ev.fruitslot.data.SiteDatabase;
import com.ev.fruitslot.data.SiteRecord;

import java.util.ArrayList;

public class GameDataManager {

    private Activity activity;
    private SiteDatabase recordDb;
    private SoundDbHelper soundDb;
    private WebDbHelper webDb;
    /**
     * Cached copies of each store's rows, replaced wholesale after every write rather than edited
     * in place.
     */
    private ArrayList<SiteRecord> records = new ArrayList<SiteRecord>();
    private ArrayList<SoundSettings> soundSettings = new ArrayList<SoundSettings>();
    private ArrayList<WebSettings> webSettings = new ArrayList<WebSettings>();

    public GameDataManager(Activity a) {
        activity = a;
        initRecords();
        initSoundSettings();
        initWebSettings();
    }

    /**
     * Makes sure rows 0 and 1 exist: an empty store gets a player row starting at 1000 coins plus
     * a zeroed counter row, and a store with one row gets only the counter row. Reloading after
     * each insert keeps the list in step with the table.
     */
    private void initRecords() {
        if (recordDb == null) {
            recordDb = new SiteDatabase(activity);
            records = recordDb.loadSites();
            if (records.size() == 0) {
                SiteRecord newSite = new SiteRecord("0", "Robin", "2014/04/27", Integer.toString(1000), "0");
                recordDb.insertSite(newSite);
                records = recordDb.loadSites();
                newSite = new SiteRecord("1", "0", "0", "0", "0");
                recordDb.insertSite(newSite);
                records = recordDb.loadSites();
            } else if (records.size() == 1) {
                SiteRecord newSite = new SiteRecord("1", "0", "0", "0", "0");
                recordDb.insertSite(newSite);
                records = recordDb.loadSites();
            }

        }
    }

    private void initSoundSettings() {
        if (soundDb == null) {
            soundDb = new SoundDbHelper(activity);
            soundSettings = soundDb.loadSoundSettings();
            // First run inserts id 0 with music 0, effect 1 and vibrator 1, so effects and
            // vibration start on and music starts off.
            if (soundSettings.size() == 0) {
                SoundSettings newSoundSettings = new SoundSettings(0, 0, 1, 1, 0, "");
                soundDb.insertSoundSettings(newSoundSettings);
                soundSettings = soundDb.loadSoundSettings();
            }
        }
    }

    private void initWebSettings() {
        if (webDb == null) {
            webDb = new WebDbHelper(activity);
            webSettings = webDb.loadWebSettings();
            if (webSettings.size() == 0) {
                // Seeds id 0 with version 0 and count 0, so getWebVersion returns 0 until
                // setWebVersion is called.
                WebSettings newWebSettings = new WebSettings(0, 0, 0, 0, "");
                webDb.insertWebSettings(newWebSettings);
                webSettings = webDb.loadWebSettings();
            }
        }
    }

    /**
     * Values are stored as text, so a non-numeric field makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getCoins() {
        return Integer.parseInt(records.get(0).coin);
    }

    public int getLevelCount() {
        // Row 1 is a counter row: its level, date, coin and imgName fields hold level count,
        // attempts, stars and plays.
        return Integer.parseInt(records.get(1).level);
    }

    public int getAttempts() {
        return Integer.parseInt(records.get(1).date);
    }

    public int getStars() {
        return Integer.parseInt(records.get(1).coin);
    }

    public int getLevel() {
        return Integer.parseInt(records.get(0).level);
    }

    public int getWebVersion() {
        return webSettings.get(0).getVersion();
    }

    public int getPlays() {
        return Integer.parseInt(records.get(1).imgName);
    }

    /**
     * A flag counts as on only when stored as exactly 1; any other value reads as off.
     */
    public boolean isMusicOn() {
        return (soundSettings.get(0).getMusic() == 1);
    }

    public boolean isEffectOn() {
        return (soundSettings.get(0).getEffect() == 1);
    }

    public boolean isVibratorOn() {
        return (soundSettings.get(0).getVibrator() == 1);
    }

    /**
     * Rebuilds the whole id 0 row from cached values and changes only effect, because
     * updateSoundSettings rewrites every column. Example: cached music 0, effect 1, vibrator 1
     * with b false writes music 0, effect 0, vibrator 1.
     */
    public void setEffectOn(boolean b) {
        int id = 0;
        int music = soundSettings.get(0).getMusic();
        int effect = soundSettings.get(0).getEffect();
        int vibrator = soundSettings.get(0).getVibrator();
        int reserv_int = soundSettings.get(0).getReservedInteger();
        String reserv_str = soundSettings.get(0).getReservedString();
        if (b) effect = 1;
        else effect = 0;
        SoundSettings s = new SoundSettings(id, music, effect, vibrator, reserv_int, reserv_str);
        soundDb.updateSoundSettings(s);
        soundSettings = soundDb.loadSoundSettings();
    }

    public void setVibratorOn(boolean b) {
        int id = 0;
        int music = soundSettings.get(0).getMusic();
        int effect = soundSettings.get(0).getEffect();
        int vibrator = soundSettings.get(0).getVibrator();
        int reserv_int = soundSettings.get(0).getReservedInteger();
        String reserv_str = soundSettings.get(0).getReservedString();
        if (b) vibrator = 1;
        else vibrator = 0;
        SoundSettings s = new SoundSettings(id, music, effect, vibrator, reserv_int, reserv_str);
        soundDb.updateSoundSettings(s);
        soundSettings = soundDb.loadSoundSettings();
    }

    /**
     * Replaces only the version of web row 0, carrying count and the reserved fields over from the
     * cache.
     */
    public void setWebVersion(int v) {
        int id = 0;
        int count = webSettings.get(0).getCount();
        int reserv_int = webSettings.get(0).getReservedInteger();
        String reserv_str = webSettings.get(0).getReservedString();
        WebSettings w = new WebSettings(id, v, count, reserv_int, reserv_str);
        webDb.updateWebSettings(w);
        webSettings = webDb.loadWebSettings();
    }

    /**
     * Rewrites every field of the row with the given id, turning coins and level into text, then
     * reloads the cache.
     */
    public void saveRecord(int id, String name, String date, int coins, int level) {
        SiteRecord site = new SiteRecord(Integer.toString(id), name, date, Integer.toString(coins), Integer.toString(level));
        recordDb.updateSite(site);
        records = recordDb.loadSites();
    }

    /**
     * Takes row 0's coins from the argument and keeps its level, but writes "0" into the other two
     * text fields.
     */
    public void setCoins(int coins) {
        // Level is read from the cache before the row is rebuilt, so it survives the write.
        String level = records.get(0).level;
        SiteRecord site = new SiteRecord("0", "0", "0", Integer.toString(coins), level);
        recordDb.updateSite(site);
        records = recordDb.loadSites();
    }

}
