// Stands in for the ad SDK's (com.telmeno.core, not served) Room database of cached statistics events.
// Room's annotation processor is not run, so the open helper is written here; the table is plain SQL.
package com.telmeno.core.statistics.cache.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public abstract class StatDatabase extends RoomDatabase {
}
