// Stand-in for the radio library's parameter store: key/value pairs in the app's param table.
package com.radios.radiolib.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.radios.radiolib.objet.UneRadio;

import java.util.List;

public abstract class MyBddParamRadio {
    protected SQLiteDatabase db;

    public MyBddParamRadio(SQLiteDatabase db) {
        this.db = db;
    }

    public abstract List<UneRadio> getRadiosWidget();

    public String get(String key, String defaut) {
        Cursor c = db.rawQuery("SELECT v FROM param WHERE k = ?", new String[]{key});
        String value = c.moveToFirst() ? c.getString(0) : defaut;
        c.close();
        return value;
    }

    public void set(String key, String value) {
        db.execSQL("INSERT OR REPLACE INTO param (k, v) VALUES (?, ?)", new Object[]{key, value});
    }
}
