/*
 * Room table of per-ayat progress with one row per child, level and ayat number, keyed by that
 * triple; the cascading foreign key deletes the rows along with their child.
 */
package com.evvelio.app.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Progress per ayat dalam satu level + status rekaman terbaru.
 */
@Entity(
    tableName = "ayat_progress",
    primaryKeys = ["childId", "level", "ayatNumber"],
    foreignKeys = [
        ForeignKey(
            entity = ChildEntity::class,
            parentColumns = ["id"],
            childColumns = ["childId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("childId"), Index("childId", "level", "status")]
)
/**
 * Defaults are evaluated when the object is built, so copy() keeps the old lastUpdatedAt unless a
 * new value is passed.
 */
data class AyatProgressEntity(
    val childId: String,
    val level: Int,
    val ayatNumber: Int,
    val status: String = "BELUM_REKAM",
    val recordingPath: String? = null,
    val durationSeconds: Int = 0,
    val lastUpdatedAt: Long = System.currentTimeMillis()
)
