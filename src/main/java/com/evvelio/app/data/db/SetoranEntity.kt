/*
 * Room entity for the setoran_records table, holding one recorded submission per row: the level,
 * surah and verse recited, when it was recorded, its length, the audio file path, and a review
 * status string with an optional review time.
 */
package com.evvelio.app.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * [possiblySilent] = true jika analisis audio menganggap rekaman setoran hampir
 * tidak berisi suara.
 */
@Entity(
    tableName = "setoran_records",
    foreignKeys = [ForeignKey(
        entity = ChildEntity::class,
        parentColumns = ["id"],
        childColumns = ["childId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("childId")]
)
/**
 * Each row points at ChildEntity.id through childId, so deleting a child cascades to its rows, and
 * the childId index serves that lookup; leaving id at 0 lets Room generate the key on insert.
 */
data class SetoranEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val childId: String,
    val level: Int,
    val surahName: String,
    val ayatNumber: Int,
    val recordedAt: Long,
    val durationSeconds: Int,
    val filePath: String,
    val status: String = "MENUNGGU_ART",
    val reviewedAt: Long? = null,
    val possiblySilent: Boolean = false,
    val referenceDurationSeconds: Int = 0
)
