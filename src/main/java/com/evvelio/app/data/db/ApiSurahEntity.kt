package com.evvelio.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Target list fetched from the API.
 * sortOrder controls display order.
 */
@Entity(tableName = "api_surahs")
data class ApiSurahEntity(
    @PrimaryKey val levelId: Int,
    val sortOrder: Int,                    // controls list order
    val surahNumber: Int,                  // real surah number in Quran
    val surahName: String,
    val surahNameArabic: String,
    val totalAyat: Int,
    val ayatSaved: Int,
    val badgeColor: String,                // hex color from API
    val lastSyncedAt: Long = System.currentTimeMillis()
)
