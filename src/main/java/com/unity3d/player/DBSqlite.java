/*
 * A SQLiteOpenHelper for the "configuraciones" database, version 1, holding one table,
 * configuracion, with a single non-null REAL column velocidad. abrir must run before cerrar,
 * because db stays null until abrir assigns it.
 */
package com.unity3d.player;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBSqlite extends SQLiteOpenHelper {

    Context ctx;
    SQLiteDatabase db;
    DBSqlite dbhelper;

    public static final String DATABASE_NAME = "configuraciones";

    public DBSqlite(Context context) {
        //nombre de tu base de datos, cursor y versión
        super(context, DATABASE_NAME,null,DATABASE_VERSION);
        ctx = context;
    }

    public static final int DATABASE_VERSION = 1;

    public void abrir(){
        dbhelper=new DBSqlite(ctx);
        db=dbhelper.getWritableDatabase();
    }
    public void cerrar(){
        db.close();
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE configuracion " +
                "(" +
                "velocidad REAL NOT NULL" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade discards every stored speed, then recreates the empty table through onCreate.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS configuracion");
        onCreate(sqLiteDatabase);
    }
}
