package com.evvelio.app.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Target/hadiah kustom yang ditentukan oleh orangtua untuk anak.
 * Hadiah bisa berupa teks atau gambar (rewardImagePath). Saat target
 * tercapai, achievedAt diisi timestamp.
 */
@Entity(
    tableName = "custom_targets",
    foreignKeys = [
        ForeignKey(
            entity = ChildEntity::class,
            parentColumns = ["id"],
            childColumns = ["childId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("childId"), Index("childId", "achievedAt")]
)
/**
 * achievedAt null marks an active target. The DAO queries depend on this, and the (childId,
 * achievedAt) index supports them.
 */
data class CustomTargetEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val childId: String,
    val level: Int,
    val surahName: String,
    val ayatFrom: Int,                 // rentang ayatFrom s.d. ayatTo (inklusif)
    val ayatTo: Int,
    val rewardNote: String,
    val rewardImagePath: String? = null, // Opsional: path gambar hadiah
    val createdAt: Long = System.currentTimeMillis(),
    val achievedAt: Long? = null       // Null = aktif, Not Null = tercapai
) {
    /**
     * For example, 3..3 gives "Ayat 3" and 2..5 gives "Ayat 2-5".
     */
    fun ayatRangeLabel(): String =
        if (ayatFrom == ayatTo) "Ayat $ayatFrom" else "Ayat $ayatFrom-$ayatTo"
}
