/*
 * Opens one SQLite file per user, named from the current username in PreferenceManager. A single
 * static helper is built lazily on the application context. The file name is fixed when that
 * helper is constructed, so a user switch reaches the new file only after closeDB has cleared the
 * instance. On first open of a file, onCreate builds the contacts, groups, group members, shake
 * requests and unread-count tables. Their column names come from UserDao, GroupDao and
 * ShakeApplyMessageDao, except the unread table, whose names are declared here.
 */
package com.hyphenate.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chatuidemo.utils.PreferenceManager;

/**
 * The chat database of the current user (one file per user): contacts, groups with their
 * members, shake friend requests and the unread counts of requests.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    /**
     * The unread table holds one row per counter name. Because name is the primary key, replace
     * overwrites a counter instead of adding a row.
     */
    static final String UNREAD_TABLE_NAME = "unread_counts";
    static final String UNREAD_COLUMN_NAME = "name";
    static final String UNREAD_COLUMN_COUNT = "count";

    private static DbOpenHelper instance;

    /**
     * The username column is the primary key, so DemoDBManager's replace calls overwrite a contact
     * that has the same id.
     */
    private static final String USERNAME_TABLE_CREATE = "CREATE TABLE "
            + UserDao.TABLE_NAME + " ("
            + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
            + UserDao.COLUMN_NAME_NICK + " TEXT, "
            + UserDao.COLUMN_NAME_AVATAR + " TEXT, "
            + UserDao.COLUMN_NAME_REMARK + " TEXT, "
            + UserDao.COLUMN_NAME_SIGN + " TEXT);";

    /**
     * The group table name is wrapped in double quotes here and at each use in DemoDBManager, so
     * SQLite always reads it as a quoted identifier.
     */
    private static final String GROUP_TABLE_CREATE = "CREATE TABLE \""
            + GroupDao.TABLE_GROUP_TABLE_NAME + "\" ("
            + GroupDao.COLUMN_GROUP_HWLM_GROUP_ID + " TEXT PRIMARY KEY, "
            + GroupDao.COLUMN_GROUP_NAME + " TEXT, "
            + GroupDao.COLUMN_GROUP_MEMBER_COUNT + " INTEGER, "
            + GroupDao.COLUMN_GROUP_APPROVAL + " INTEGER, "
            + GroupDao.COLUMN_GROUP_QRCODE + " TEXT, "
            + GroupDao.COLUMN_GROUP_DESCRIPT + " TEXT, "
            + GroupDao.COLUMN_GROUP_DIMG + " TEXT, "
            + GroupDao.COLUMN_GROUP_NOTICE + " TEXT, "
            + GroupDao.COLUMN_GROUP_NUM + " INTEGER, "
            + GroupDao.COLUMN_GROUP_IS_PUBLIC + " INTEGER, "
            + GroupDao.COLUMN_GROUP_MSG_NO + " INTEGER, "
            + GroupDao.COLUMN_GROUP_MSG_TOP + " INTEGER, "
            + GroupDao.COLUMN_GROUP_DANCE_ID + " INTEGER, "
            + GroupDao.COLUMN_GROUP_USER_ID + " INTEGER);";

    /**
     * Member rows carry no uniqueness beyond the autoincrement id. The group id column links them
     * to groups, and the id's order is the insertion order that getGroupUsers sorts by.
     */
    private static final String MEMBER_TABLE_CREATE = "CREATE TABLE "
            + GroupDao.TABLE_USER_TABLE_NAME + " ("
            + GroupDao.TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + GroupDao.COLUMN_GROUP_ID + " TEXT, "
            + GroupDao.COLUMN_USER_USER_ID + " INTEGER, "
            + GroupDao.COLUMN_USER_NICKNAME + " TEXT, "
            + GroupDao.COLUMN_USER_REMARKNAME + " TEXT, "
            + GroupDao.COLUMN_USER_SIGN + " TEXT, "
            + GroupDao.COLUMN_USER_PIC_URL + " TEXT);";

    /**
     * The autoincrement id orders the requests newest-first when read. The status column holds an
     * InviteMesageStatus ordinal.
     */
    private static final String SHAKE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
            + ShakeApplyMessageDao.TABLE_NAME + " ("
            + ShakeApplyMessageDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + ShakeApplyMessageDao.COLUMN_NAME_FROM + " TEXT, "
            + ShakeApplyMessageDao.COLUMN_NAME_REASON + " TEXT, "
            + ShakeApplyMessageDao.COLUMN_NICKNAME + " TEXT, "
            + ShakeApplyMessageDao.COLUMN_PIC + " TEXT, "
            + ShakeApplyMessageDao.COLUMN_NAME_STATUS + " INTEGER, "
            + ShakeApplyMessageDao.COLUMN_NAME_TIME + " TEXT);";

    private static final String UNREAD_TABLE_CREATE = "CREATE TABLE "
            + UNREAD_TABLE_NAME + " ("
            + UNREAD_COLUMN_NAME + " TEXT PRIMARY KEY, "
            + UNREAD_COLUMN_COUNT + " INTEGER);";

    /**
     * Private, so the only way to get a helper is getInstance, which keeps at most one open at a
     * time.
     */
    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the cached helper does not hold the activity or
            // service that first asked for it.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    private static String getUserDatabaseName() {
        // For example, user 1001 gives 1001_demo.db. A null username concatenates to null_demo.db.
        return PreferenceManager.getInstance().getCurrentUsername() + "_demo.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the file has no schema yet. Each statement must
        // succeed, or the database is not created at this version.
        db.execSQL(USERNAME_TABLE_CREATE);
        db.execSQL(GROUP_TABLE_CREATE);
        db.execSQL(MEMBER_TABLE_CREATE);
        db.execSQL(SHAKE_MESSAGE_TABLE_CREATE);
        db.execSQL(UNREAD_TABLE_CREATE);
    }

    /**
     * With DATABASE_VERSION at 1 this is never reached. Raising the version would call it, and it
     * currently changes no table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Closes the database; the next getInstance opens the database of the user then current. */
    public static void closeDB() {
        if (instance != null) {
            // Nulling after close makes the next getInstance build a new helper and recompute the
            // file name.
            instance.close();
            instance = null;
        }
    }
}
