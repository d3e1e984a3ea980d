/*
 * Stores notification messages in the garreriaMessage SQLite table, using one writable database
 * opened in the constructor. Rows are addressed by notificationId for delete, read, update and
 * single lookup. The read paths take notificationId, title and message from fixed column positions
 * 0 to 2 and the other fields by name, so they depend on the table's column order.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garreria.kerkrstudent.kerkrstudent.bean.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageService {
    private SQLiteDatabase database;
    private final static String TABLE = "garreriaMessage";

    public MessageService(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        database = helper.getWritableDatabase();
    }

    public void delete(String notificationId){
        database.delete(TABLE, "notificationId=?", new String[]{notificationId});
    }

    public void insert(MessageInfo info){
        // Messages whose title contains this text are dropped without writing a row; a null title
        // would throw here.
        if(info.getTitle().contains("回复家长")){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", info.getTitle());
        values.put("message", info.getMessage());
        values.put("time", info.getTime());
        values.put("notificationId", info.getNotificationId());
        // Stored as 1 or 0 to match the == 1 test used when reading.
        values.put("isRead", info.isRead() ? 1 : 0);

        database.insert(TABLE, null, values);
    }

    public List<MessageInfo> query(){
        List<MessageInfo> list = new ArrayList<>();
        // At most 20 rows come back, newest time first; an empty table gives an empty list.
        Cursor cursor = database.rawQuery("select * from " + TABLE + " order by time DESC limit 20" , null);
        while (cursor.moveToNext()){
            MessageInfo info = new MessageInfo();
            info.setNotificationId(cursor.getString(0));
            info.setTitle(cursor.getString(1));
            info.setMessage(cursor.getString(2));
            info.setTime(cursor.getString(cursor.getColumnIndex("time")));
            info.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
            list.add(info);
        }
        cursor.close();
        return list;
    }

    public MessageInfo queryById(String notificationId){
        // With no match an empty MessageInfo is returned, not null; with several matches only the
        // first in descending time order is used.
        Cursor cursor = database.rawQuery("select * from " + TABLE + " where notificationId = ?" + " order by time DESC " , new String[]{String.valueOf(notificationId)});
        MessageInfo info = new MessageInfo();
        if (cursor.moveToNext()){

            info.setNotificationId(cursor.getString(0));
            info.setTitle(cursor.getString(1));
            info.setMessage(cursor.getString(2));
            info.setTime(cursor.getString(cursor.getColumnIndex("time")));
            info.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
        }
        cursor.close();
        return info;
    }

    public void read(String notificationId){
        ContentValues values = new ContentValues();
        values.put("isRead",1);
        // Marks every row with this id as read; nothing changes if none matches.
        database.update(TABLE, values, "notificationId=?", new String[]{notificationId});
    }

    public void update(MessageInfo info){
        ContentValues values = new ContentValues();
        values.put("title", info.getTitle());
        values.put("time", info.getTime());
        values.put("message", info.getMessage());
        values.put("notificationId", info.getNotificationId());
        // Here the flag goes into ContentValues as a Boolean, not as the explicit 1 or 0 that
        // insert uses.
        values.put("isRead", info.isRead());
        database.update(TABLE, values, "notificationId=?", new String[]{info.getNotificationId()});
    }

}
