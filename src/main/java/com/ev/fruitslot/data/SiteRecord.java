package com.ev.fruitslot.data;

/**
 * One row of SiteDatabase's sitesInfo table. GameDataManager reads the fields: name is the imgname
 * column, score the coin column and coins the level column.
 */
public class SiteRecord {
	public String id;
	public String name;
	public String date;
	public String score;
	public String coins;

	public SiteRecord(String id, String imgname, String date, String coin, String level) {
		this.id = id;
		this.name = imgname;
		this.date = date;
		this.score = coin;
		this.coins = level;
	}

	public String getId() {
		return id;
	}

	public String getImgName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getCoin() {
		return score;
	}

	public String getLevel() {
		return coins;
	}
}
