/*
 * Holds only the DDL that creates the favorate table if it does not exist yet.
 */
package com.hzy.tvmao.model.db;

/**
 * 收藏频道表
 */
public class FavoriteTable {
	public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS favorate(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "channelId INT, countryId VARCHAR(20), isHd INT);";
}
