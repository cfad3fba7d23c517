/*
 * Plain holder for one web-settings row: an id, a version number, a count and two reserved fields.
 * Fields are public and mutable; the constructor assigns them in argument order and the getters
 * return them as is.
 */
package app.storage;

public class WebSettings {
    public int id, version, count, reservedInteger;
    public String reservedString;

    public WebSettings(int id, int version, int count, int reservedInteger, String reservedString) {
        this.id = id;
        this.version = version;
        this.count = count;
        this.reservedInteger = reservedInteger;
        this.reservedString = reservedString;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public int getReservedInteger() {
        return reservedInteger;
    }

    public String getReservedString() {
        return reservedString;
    }

    public int getVersion() {
        return version;
    }

}
