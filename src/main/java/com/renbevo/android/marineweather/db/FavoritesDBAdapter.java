/*
 * Wraps one SQLite table of favorites. open() must run before any other call: it creates the
 * helper, which runs CREATE the first time the database file is made, and it keeps a writable
 * database for the insert, delete and query methods. close() releases the helper. The database
 * file name comes from the constructor, so a subclass can keep the same table in a separate file.
 */
package com.renbevo.android.marineweather.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renbevo.android.marineweather.data.FavoriteType;

/**
 * The favorites table. Its columns, in the order the callers read them: 0 row id, 1 data id,
 * 2 data type, 3 favorite type code, 4 title, 5 country.
 */
public class FavoritesDBAdapter {

	private static final String TABLE = "favorites";
	private static final String[] COLUMNS = { "_id", "data_id", "data_type", "favorite_type", "title", "country" };
	/**
	 * data_id, favorite_type and title are NOT NULL, so a null in any of them makes the insert
	 * fail.
	 */
	private static final String CREATE = "create table " + TABLE + " (_id integer primary key autoincrement, "
			+ "data_id text not null, data_type text, favorite_type integer not null, title text not null, country text);";

	private final Context context;
	private final String databaseName;
	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public FavoritesDBAdapter(Context context) {
		this(context, "favorites");
	}

	protected FavoritesDBAdapter(Context context, String databaseName) {
		this.context = context;
		this.databaseName = databaseName;
	}

	public FavoritesDBAdapter open() {
		// Schema version 1 with an empty onUpgrade: raising the version would run no migration.
		helper = new SQLiteOpenHelper(context, databaseName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL(CREATE);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		db = helper.getWritableDatabase();
		return this;
	}

	/**
	 * Must follow open(), because helper is null until then.
	 */
	public void close() {
		helper.close();
	}

	public long createFavorite(String dataId, String dataType, int favoriteType, String title, String country) {
		ContentValues values = new ContentValues();
		values.put("data_id", dataId);
		values.put("data_type", dataType);
		values.put("favorite_type", favoriteType);
		values.put("title", title);
		values.put("country", country);
		// Returns the new row id, or -1 when SQLite rejects the row.
		return db.insert(TABLE, null, values);
	}

	public boolean deleteFavorite(long rowId) {
		// True only if a row with that id existed and was removed.
		return db.delete(TABLE, "_id = ?", new String[] { String.valueOf(rowId) }) > 0;
	}

	/**
	 * The favorite with these ids, positioned on its row; an empty cursor when there is none.
	 */
	public Cursor fetchFavorite(String dataId, String dataType, int favoriteType) {
		// All three values are bound as strings; SQLite applies the column's integer affinity to
		// compare favorite_type with its code.
		Cursor cursor = db.query(TABLE, COLUMNS, "data_id = ? and data_type = ? and favorite_type = ?",
				new String[] { dataId, dataType, String.valueOf(favoriteType) }, null, null, null);
		// On a non-empty result the caller can read columns at once; on an empty one moveToFirst
		// returns false and the cursor has a count of 0.
		cursor.moveToFirst();
		return cursor;
	}

	public Cursor fetchAllFavorites(FavoriteType favoriteType) {
		// Rows come sorted by title; the caller owns the cursor and must close it.
		return db.query(TABLE, COLUMNS, "favorite_type = ?", new String[] { String.valueOf(favoriteType.getCode()) },
				null, null, "title");
	}
}
