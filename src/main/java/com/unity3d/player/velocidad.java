/*
 * Holds one avatar speed and stores or reads it in the configuracion table through DBSqlite. Every
 * method opens its own DBSqlite with abrir and closes it with cerrar.
 */
package com.unity3d.player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatar speed, one row of the table configuracion in DBSqlite.
 */
public class velocidad {

    Context ctx;
    private float vel;

    public velocidad(Context context) {
        ctx = context;
    }

    public float getVel() {
        return vel;
    }

    public void setVel(float vel) {
        this.vel = vel;
    }

    /**
     * Adds a new row rather than replacing one, so rows accumulate unless eliminar runs first.
     */
    public void guardar() {
        DBSqlite dbSqlite = new DBSqlite(ctx);
        dbSqlite.abrir();
        ContentValues values = new ContentValues();
        values.put("velocidad", vel);
        dbSqlite.db.insert("configuracion", null, values);
        dbSqlite.cerrar();
    }

    /**
     * A null where clause deletes every row of the table.
     */
    public void eliminar() {
        DBSqlite dbSqlite = new DBSqlite(ctx);
        dbSqlite.abrir();
        dbSqlite.db.delete("configuracion", null, null);
        dbSqlite.cerrar();
    }

    /**
     * One object per stored row, in row order.
     */
    public List<velocidad> listar() {
        List<velocidad> lista = new ArrayList<>();
        DBSqlite dbSqlite = new DBSqlite(ctx);
        dbSqlite.abrir();
        // An empty table gives an empty list; each row becomes a new velocidad sharing this
        // context.
        Cursor cursor = dbSqlite.db.rawQuery("SELECT velocidad FROM configuracion ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            velocidad v = new velocidad(ctx);
            v.setVel(cursor.getFloat(0));
            lista.add(v);
        }
        cursor.close();
        dbSqlite.cerrar();
        return lista;
    }
}
