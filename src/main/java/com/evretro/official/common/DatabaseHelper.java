/*
 * Creates and keeps a SQLite file under the app's files directory that holds one userinfo table,
 * and hands out connections to it. The constructor runs initDatabase at once. It creates the
 * folder, creates the table when the file or the table is missing, and drops the table and
 * rebuilds it when its schema text lacks isLogout, which discards every stored row. Each get call
 * opens a new connection, and the caller must close it, for example with closeQuietly.
 */
package com.evretro.official.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evretro.official.util.LogUtil;

import java.io.File;

public class DatabaseHelper {
    private static final String TAG = "DatabaseHelper";

    private File dbFile ;
    private File dbDir ;
    public DatabaseHelper(Context context){
        dbFile = new File(context.getFilesDir() + "/acme/acme.db");
        dbDir = new File(context.getFilesDir() + "/acme");
        initDatabase();
    }

    public void initDatabase(){
        if (!dbDir.exists()){
            // mkdir creates only the last folder level. A false result is only logged; nothing
            // else acts on it.
            boolean creadok = dbDir.mkdir();
            LogUtil.Data.i(TAG,"path: " + dbDir.getAbsolutePath() + ", mkdir: " + creadok);
        }
        if (!dbFile.exists()){
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile,null);
            String sql = "create table userinfo (" +
                    "id Integer not null primary key autoincrement, " +
                    "userId varchar not null, " +
                    "userName varchar, " +
                    "password varchar, " +
                    "loginToken varchar, " +
                    "isRealName Integer, " +
                    "isBind Integer, " +
                    "accountType Integer, " +
                    "loginTime Integer, " +
                    "isLogout Integer" +
                    ");";
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.close();
        }else{
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile,null);
            // Counts the matching entries in sqlite_master, so the count is 0 or 1.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='userinfo';",null);
            cursor.moveToNext();
            int count = cursor.getInt(0);
            cursor.close();
            // The file exists but holds no userinfo table. The database is reopened and the same
            // schema is created as in the branch for a new file.
            if(count == 0){
                sqLiteDatabase.close();
                sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile,null);
                String sql = "create table userinfo (" +
                        "id Integer not null primary key autoincrement, " +
                        "userId varchar not null, " +
                        "userName varchar, " +
                        "password varchar, " +
                        "loginToken varchar, " +
                        "isRealName Integer, " +
                        "isBind Integer, " +
                        "accountType Integer, " +
                        "loginTime Integer, " +
                        "isLogout Integer" +
                        ");";
                sqLiteDatabase.execSQL(sql);
                sqLiteDatabase.close();
            }else{
                boolean isExist = false;
                String tabName = "userinfo";
                String colName = "isLogout";
                Cursor cursor2 = null;
                try {
                    // LIKE searches for the column name anywhere in the stored CREATE statement
                    // and ignores ASCII case. Any text containing "isLogout" counts as present.
                    String searchSql = "select * from sqlite_master where name = ? and sql like ?";
                    cursor2 = sqLiteDatabase.rawQuery(searchSql,new String[]{tabName,"%"+colName+"%"});
                    if(null != cursor2 )
                    {
                        if (cursor2.moveToFirst())
                        {
                            isExist = true;
                        }
                    }
                } catch (Exception e) {
                    // On an exception isExist stays false, so the code falls through to the
                    // drop-and-recreate branch.
                    Log.e(TAG, "checkColumnExists2..." + e.getMessage());
                } finally {
                    if (cursor2 != null && !cursor2.isClosed())
                    {
                        cursor2.close();
                    }
                }

                if(isExist){
                    sqLiteDatabase.close();
                }else{
                    // Old table without the isLogout column: drop it and recreate
                    sqLiteDatabase.execSQL("drop table userinfo");
                    sqLiteDatabase.close();
                    // After the drop the file still exists, so the second pass finds a count of 0
                    // and recreates the table. The recursion ends after one level.
                    initDatabase();
                }
            }
        }
    }

    /**
     * Accepts null for either argument and closes only resources that are still open.
     */
    public void closeQuietly(Cursor cursor,SQLiteDatabase sqLiteDatabase){
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }
        if(sqLiteDatabase != null && sqLiteDatabase.isOpen()){
            sqLiteDatabase.close();
        }
    }

    /**
     * Opens a new connection on every call. synchronized only serializes the opening, not later
     * use.
     */
    public synchronized SQLiteDatabase getWritableDatabase(){
        return SQLiteDatabase.openOrCreateDatabase(dbFile,null);
    }

    /**
     * Identical to getWritableDatabase. Nothing here makes the returned connection read-only.
     */
    public synchronized SQLiteDatabase getReadableDatabase(){
        return SQLiteDatabase.openOrCreateDatabase(dbFile,null);
    }
}
