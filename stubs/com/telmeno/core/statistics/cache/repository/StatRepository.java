// Stands in for the ad SDK's (com.telmeno.core, not served) repository of cached statistics events, on a real
// Room database (StatDatabase). Events wait here until a batch is taken (queried, then deleted) for upload.
package com.telmeno.core.statistics.cache.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.telmeno.core.adcore.core.AdCoreConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class StatRepository {
    private static final String TABLE = StatDatabase_Impl.TABLE;
    private static final int BATCH_LIMIT = 100;
    private static final long KEEP_MILLIS = TimeUnit.DAYS.toMillis(7);

    private static StatRepository instance;
    private static Context instanceContext;
    private final StatDatabase database;

    private StatRepository(Context context) {
        database = Room.databaseBuilder(context, StatDatabase.class, "telmeno_stat_cache.db").build();
    }

    public static synchronized StatRepository getInstance() {
        Context context = appContext();
        if (instance == null || instanceContext != context) {
            instance = new StatRepository(context);
            instanceContext = context;
        }
        return instance;
    }

    public static RoomDatabase getDatabase() {
        return getInstance().database;
    }

    /** The app that the SDK's start was handed. */
    private static Context appContext() {
        return AdCoreConfig.getApplication();
    }

    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    public void insertStat(Stat stat) {
        ContentValues values = new ContentValues();
        values.put("sessionId", stat.sessionId);
        values.put("eventName", stat.eventName);
        values.put("content", stat.content);
        values.put("statCacheTime", stat.statCacheTime);
        values.put("uploadEnable", stat.uploadEnable ? 1 : 0);
        values.put("uploadSuccess", stat.uploadSuccess ? 1 : 0);
        db().insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /** Puts the named events back in the queue (a batch whose upload did not go through). */
    public void insertEvents(List<String> eventNames) {
        for (String name : eventNames) {
            Stat stat = new Stat();
            stat.sessionId = UUID.randomUUID().toString();
            stat.eventName = name;
            stat.content = "";
            stat.statCacheTime = System.currentTimeMillis();
            insertStat(stat);
        }
    }

    public int countStats() {
        try (Cursor c = db().query("SELECT COUNT(*) FROM " + TABLE + " WHERE uploadSuccess = 0")) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public List<Stat> queryStats() {
        List<Stat> list = new ArrayList<>();
        try (Cursor c = db().query("SELECT sessionId, eventName, content, statCacheTime, uploadEnable, uploadSuccess FROM "
                + TABLE + " WHERE uploadSuccess = 0 ORDER BY statCacheTime LIMIT ?", new Object[]{BATCH_LIMIT})) {
            while (c.moveToNext()) {
                Stat stat = new Stat();
                stat.sessionId = c.getString(0);
                stat.eventName = c.getString(1);
                stat.content = c.getString(2);
                stat.statCacheTime = c.getLong(3);
                stat.uploadEnable = c.getInt(4) != 0;
                stat.uploadSuccess = c.getInt(5) != 0;
                list.add(stat);
            }
        }
        return list;
    }

    public void deleteBySessionIds(List<String> sessionIds) {
        for (String id : sessionIds) {
            db().delete(TABLE, "sessionId = ?", new Object[]{id});
        }
    }

    /** Events left marked as being uploaded (the app stopped mid-upload) wait again. */
    public void resetPending() {
        ContentValues values = new ContentValues();
        values.put("uploadEnable", 0);
        db().update(TABLE, SQLiteDatabase.CONFLICT_NONE, values, "uploadEnable = ?", new Object[]{1});
    }

    /** Drops uploaded events and events older than a week. */
    public void cleanup() {
        db().delete(TABLE, "uploadSuccess = ? OR statCacheTime < ?",
                new Object[]{1, System.currentTimeMillis() - KEEP_MILLIS});
    }
}
