package com.evvelio.app.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Jejak kapan anak mencapai sebuah target.
 *
 * tier: tingkat pencapaian target.
 * imagePath: gambar opsional; null = belum dipilih.
 * dateEpochDay: tanggal dalam bentuk epoch day (LocalDate.toEpochDay()).
 */
@Entity(
    tableName = "reward_milestones",
    foreignKeys = [
        ForeignKey(
            entity = WeeklyTargetEntity::class,
            parentColumns = ["id"],
            childColumns = ["targetId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("targetId"), Index(value = ["targetId", "tier"], unique = true)]
)
/**
 * The unique (targetId, tier) index allows only one milestone per tier for each target. Rows
 * disappear when their target is deleted.
 */
data class RewardMilestoneEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val targetId: Long,
    val tier: String,
    val dateEpochDay: Long,
    val imagePath: String? = null,
    val note: String
)
