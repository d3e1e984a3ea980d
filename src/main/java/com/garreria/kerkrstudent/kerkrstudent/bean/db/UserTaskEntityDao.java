/*
 * Maps UserTaskEntity objects to rows of USER_TASK_ENTITY, whose only column is an INTEGER primary
 * key _id. It supplies the table DDL used by DaoMaster and binds an entity's id into write
 * statements. It also rebuilds entities or keys from a cursor at a given column offset, and after
 * an insert it writes the row id SQLite assigned back into the entity.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table USER_TASK_ENTITY.
 */
public class UserTaskEntityDao extends org.greenrobot.greendao.AbstractDao<UserTaskEntity, Long> {

    public static final String TABLENAME = "USER_TASK_ENTITY";

    /**
     * Properties of entity UserTaskEntity.
     */
    public static class Properties {
        /**
         * Column ordinal 0, type Long, property name id, stored in column _id; the true flag marks
         * it as the primary key.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
    }


    public UserTaskEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public UserTaskEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // For example, with ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "USER_TASK_ENTITY" ("_id" INTEGER PRIMARY KEY ); with false the clause is omitted.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_TASK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTaskEntity entity) {
        // Clearing first means a null id binds as NULL rather than keeping a value from an earlier
        // use of the statement. For an INTEGER PRIMARY KEY, a NULL on insert lets SQLite choose
        // the rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, UserTaskEntity entity) {
        // Same binding as the SQLiteStatement overload, written for greenDAO's DatabaseStatement
        // wrapper.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }

    }

    @Override
    public Long getKey(UserTaskEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserTaskEntity entity) {
        // Unlike getKey, this dereferences the entity without a null check, so it expects a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public UserTaskEntity readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the id sits at
        // offset + 0; a NULL column yields a null id.
        UserTaskEntity entity = new UserTaskEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserTaskEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserTaskEntity entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY it is the rowid, so storing rowId here makes the
        // entity match its new row.
        entity.setId(rowId);
        return rowId;
    }
}
