/*
 * Entry point for the greenDAO database layer, which here manages the single USER_TASK_ENTITY
 * table at schema version 1. A DaoMaster wraps an open database, registers UserTaskEntityDao, and
 * hands out DaoSession objects that start from its per-DAO configuration. OpenHelper creates the
 * table when the database is first created, and DevOpenHelper upgrades by dropping and recreating
 * it, which discards stored rows. newDevSession chains these steps: it opens a writable database
 * through DevOpenHelper, wraps it, then opens a session.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The schema version
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // This method and dropAllTables must cover the same DAOs, or the drop-then-create upgrade
        // in DevOpenHelper leaves the tables out of step.
        UserTaskEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        UserTaskEntityDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Getting the writable database runs OpenHelper.onCreate if the file is new. If the stored
        // version is lower than SCHEMA_VERSION, it runs DevOpenHelper.onUpgrade instead.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name)
                .getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Adapts a raw Android SQLiteDatabase to greenDAO's Database interface, then delegates to the
     * other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Registration creates the DaoConfig entry that newSession passes on. Without it,
        // DaoSession's lookup of UserTaskEntityDao.class in daoConfigMap would return null.
        registerDaoClass(UserTaskEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-scoped identity cache, so within one session a given key maps to a
        // single entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passing SCHEMA_VERSION makes the underlying Android open helper call onUpgrade
            // whenever an existing database file has a lower version.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false, so CREATE TABLE fails if the table is already there. This
            // relies on onCreate running only for a new database or right after dropAllTables.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // With ifExists true the drop does not fail on a missing table. The following onCreate
            // then rebuilds it empty, so all previous rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
