/*
 * Plain holder for one sound-settings row, with flags kept as integers where 1 means on. Fields
 * are public and mutable; the constructor maps its arguments one-to-one and the getters return
 * them unchanged.
 */
package app.storage;

public class SoundSettings {
    public int id, spare, music, effect, vibrator, reservedInteger;
    public String reservedString;

    public SoundSettings(int id, int music, int effect, int vibrator, int reservedInteger, String reservedString) {
        this.id = id;
        this.music = music;
        this.effect = effect;
        this.vibrator = vibrator;
        this.reservedInteger = reservedInteger;
        this.reservedString = reservedString;
    }

    public int getEffect() {
        return effect;
    }

    public int getId() {
        return id;
    }

    public int getMusic() {
        return music;
    }

    public int getReservedInteger() {
        return reservedInteger;
    }

    public String getReservedString() {
        return reservedString;
    }

    public int getVibrator() {
        return vibrator;
    }

}
