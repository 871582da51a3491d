package com.mideno.makeuphoodedeye;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The app's local database: table Que holds the guides saved as favourites.
 */
public class DBAdapter extends SQLiteOpenHelper {

    private static final String DB_NAME = "guide.db";
    private static final int DB_VERSION = 1;

    public DBAdapter(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file is new. FavoriteActivity and the tests read and write
        // these columns by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS Que(id INTEGER PRIMARY KEY AUTOINCREMENT, topicId TEXT, topicTitle TEXT, topicImg TEXT)");
    }

    /**
     * Raising DB_VERSION brings the old version here. Nothing is changed, so table Que keeps its
     * columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Makes sure the database and its table exist.
     */
    public void createDataBase() throws IOException {
        // The first call creates the file and runs onCreate.
        getWritableDatabase();
    }

    /**
     * Opens the database; the helper keeps it until close().
     */
    public void openDataBase() throws SQLException {
        getWritableDatabase();
    }
}
