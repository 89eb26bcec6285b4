/*
 * Opens the app's SQLite file at schema version 1. On first creation it makes a single key/value
 * table "param", and getLink hands out the writable database.
 */
package com.brivano.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyBdd extends SQLiteOpenHelper {

    public MyBdd(Context context) {
        super(context, "radio.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE param (k TEXT PRIMARY KEY, v TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getLink() {
        return getWritableDatabase();
    }
}
