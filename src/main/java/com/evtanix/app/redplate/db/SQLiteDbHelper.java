/*
 * Opens a local SQLite database through SQLiteOpenHelper and, when it is first created, makes two
 * tables. One is a subjects table keyed by codes, and the other is a question table holding stem,
 * options, result and error/collect counters.
 */
package com.evtanix.app.redplate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDbHelper extends SQLiteOpenHelper {
    /**
     * 数据库名称.
     * String类型.
     */
    public static final String DB_NAME = "database.db";

    /**
     * 数据库版本.
     * 整形.
     */
    public static final int DB_VERSION = 1;

    /**
     * 表subjects名称.
     * String类型.
     */
    public static final String TABLE_SUBJECTS = "subjects";

    /**
     * 表question名称.
     * String类型.
     */
    public static final String TABLE_QUESTION = "question";
    /**
     * Schema for subjects: an autoincrement id, three required text columns, and nullable integer
     * columns status and exist.
     */
    private static final String SUBJECTS_CREATE_TABLE_SQL =
            "create table if not exists subjects(" +
             "id integer primary key autoincrement," +
                     "specialtyCode varchar(20) not null,"+
                     "subjectsName varchar(20) not null,"+
                     "subjectsCode varchar(20) not null,"+
                     "status integer(10)," +
                     "exist integer(10)" +
                     ");";
    /**
     * Schema for question: an autoincrement id, required text and integer columns for the question
     * itself, and nullable integer columns errors and collect.
     */
    private static final String QUESTION_CREATE_TABLE_SQL =
            "create table if not exists question(" +
                    "id integer primary key autoincrement," +
                    "objectId varchar(20) not null,"+
                    "subjectsCode varchar(20) not null,"+
                    "date varchar(10) not null,"+
                    "serialNumber integer(10) not null,"+
                    "questionTypes varchar(10) not null,"+
                    "questionStem varchar(30) not null,"+
                    "options varchar(30) not null,"+
                    "result varchar(10) not null,"+
                    "errors integer(10)," +
                    "collect integer(10)" +
                    ");";
    /**
     * Passes the fixed name and version; the null argument leaves the cursor factory at its
     * default.
     */
    public SQLiteDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file does not yet exist. "if not
        // exists" also keeps these statements harmless if they run again.
        db.execSQL(SUBJECTS_CREATE_TABLE_SQL);
        db.execSQL(QUESTION_CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
