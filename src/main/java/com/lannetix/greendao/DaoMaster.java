/*
 * Builds and manages the local greenDAO database holding the four entity tables. The constructor
 * registers each DAO class so the base class can build one config per DAO; newSession hands those
 * configs to a DaoSession. The static helpers create or drop all four tables, and OpenHelper calls
 * createAllTables when the database file is first created. SCHEMA_VERSION is the version shared by
 * the master and the helper.
 */
package com.lannetix.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The database is opened at this version; raising it makes Android call onUpgrade on an
     * existing database.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table; ifNotExists adds a guard so running it on an existing
        // table does not fail.
        MomentsBeanDao.createTable(db, ifNotExists);
        SchoolListEntityDao.createTable(db, ifNotExists);
        SchoolListClickDao.createTable(db, ifNotExists);
        SystemNoticeEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists keeps the drop from failing when a table is already gone.
        MomentsBeanDao.dropTable(db, ifExists);
        SchoolListEntityDao.dropTable(db, ifExists);
        SchoolListClickDao.dropTable(db, ifExists);
        SystemNoticeEntityDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a raw SQLiteDatabase in greenDAO's Database interface and passes it on.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registering each DAO class fills daoConfigMap, which DaoSession reads by class; a DAO left
     * out here would have no config there.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MomentsBeanDao.class);
        registerDaoClass(SchoolListEntityDao.class);
        registerDaoClass(SchoolListClickDao.class);
        registerDaoClass(SystemNoticeEntityDao.class);
    }

    /**
     * Uses Session scope, so within one session loading the same key returns the same cached
     * object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, for example none to skip the cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Always opens at SCHEMA_VERSION, so subclasses cannot open at another version.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because a newly created database has no tables yet.
            createAllTables(db, false);
        }
    }
}
