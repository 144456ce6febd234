// Stands in for the ad SDK's (com.telmeno.core, not served) Room database of cached statistics events:
// the implementation Room's builder looks up (Room's annotation processor is not run).
package com.telmeno.core.statistics.cache.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class StatDatabase_Impl extends StatDatabase {
    static final String TABLE = "stat";

    /**
     * Unlike the open helper Room generates, this one writes no identity hash into
     * room_master_table and checks none on open, so a changed schema goes undetected.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (sessionId TEXT NOT NULL PRIMARY KEY, "
                        + "eventName TEXT, content TEXT, statCacheTime INTEGER NOT NULL, "
                        + "uploadEnable INTEGER NOT NULL, uploadSuccess INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLE);
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + TABLE);
    }
}
