/*
 * Room entity for one weekly target of a child: a date range stored as epoch days, a level range
 * plus a chosen set of levels, a surah range text, and a main reward with an optional image;
 * achievedAt stays null while the target is open.
 */
package com.evvelio.app.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "weekly_targets",
    foreignKeys = [ForeignKey(
        entity = ChildEntity::class,
        parentColumns = ["id"],
        childColumns = ["childId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("childId")]
)
data class WeeklyTargetEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val childId: String,
    val startDateEpochDay: Long,
    val endDateEpochDay: Long,
    val levelFrom: Int,
    val levelTo: Int,
    // Level yang ditargetkan, disimpan sebagai CSV int, mis. "1,3".
    // Bagian yang bukan angka diabaikan.
    val selectedLevelsCsv: String,
    val surahRangeText: String,
    val mainRewardNote: String,
    val mainRewardImagePath: String? = null,
    val achievedAt: Long? = null
) {
    /**
     * Splits on commas, trims each part, and drops non-numbers and duplicates, so "1, x,3,1" gives
     * {1, 3} and an empty string gives an empty set.
     */
    fun selectedLevels(): Set<Int> =
        selectedLevelsCsv.split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()
}
