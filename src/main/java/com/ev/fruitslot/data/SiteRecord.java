package com.ev.fruitslot.data;

/**
 * One row of SiteDatabase's sitesInfo table; each field holds the column of its name.
 */
public class SiteRecord {
	public String id;
	public String imgName;
	public String date;
	public String coin;
	public String level;

	public SiteRecord(String id, String imgname, String date, String coin, String level) {
		this.id = id;
		this.imgName = imgname;
		this.date = date;
		this.coin = coin;
		this.level = level;
	}

	public String getId() {
		return id;
	}

	public String getImgName() {
		return imgName;
	}

	public String getDate() {
		return date;
	}

	public String getCoin() {
		return coin;
	}

	public String getLevel() {
		return level;
	}
}
