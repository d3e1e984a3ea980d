/*
 * Opens the app's message database through one shared helper and creates its single table the
 * first time the file is made.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of pushed messages. MessageService reads notificationId, title and message by position, so they stay
 * the first three columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Built on the application context, so the shared helper never holds on to an activity.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Version 1 is the only schema; SQLiteOpenHelper calls onCreate only when the database
        // file does not exist yet.
        super(context, "garreria_message.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite has no boolean type, so isRead is stored as an integer.
        db.execSQL("create table garreriaMessage (notificationId text, title text, message text, time text,"
                + " isRead integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
