/*
 * Builds one Room database over nine entity tables and hands out its DAOs. getInstance creates the
 * instance on first use and reuses it afterwards. Because of the destructive fallback, raising the
 * version without a migration wipes all stored data.
 */
package com.evvelio.app.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * App-wide Room database; schema changes fall back to destructive migration.
 */
@Database(
    entities = [
        ChildEntity::class,
        WeeklyTargetEntity::class,
        AyatProgressEntity::class,
        SetoranEntity::class,
        ApiSurahEntity::class,
        ApiAyatEntity::class,
        CustomTargetEntity::class,
        ActivityLogEntity::class,
        RewardMilestoneEntity::class
    ],
    version = 12,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun childDao(): ChildDao
    abstract fun weeklyTargetDao(): WeeklyTargetDao
    abstract fun setoranDao(): SetoranDao
    abstract fun ayatProgressDao(): AyatProgressDao
    abstract fun customTargetDao(): CustomTargetDao
    abstract fun activityLogDao(): ActivityLogDao
    abstract fun apiSurahDao(): ApiSurahDao
    abstract fun apiAyatDao(): ApiAyatDao

    companion object {
        /**
         * Volatile makes an instance written by one thread visible to other threads' unlocked
         * first null check.
         */
        @Volatile private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "ka_alquran.db"
                )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
    }
}
