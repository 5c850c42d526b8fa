/*
 * Room access to custom_targets, where a row stays active while achievedAt is null and counts as
 * achieved once markAchieved stamps it; the observe queries split a child's targets on that
 * column.
 */
package com.evvelio.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomTargetDao {

    /**
     * Returns the generated row id; leaving id at 0 lets Room assign a new one.
     */
    @Insert
    suspend fun insert(entity: CustomTargetEntity): Long

    /**
     * Matches the row by primary key; an id with no row changes nothing.
     */
    @Update
    suspend fun update(entity: CustomTargetEntity)

    @Query("SELECT * FROM custom_targets WHERE id = :id LIMIT 1")
    suspend fun getById(id: Long): CustomTargetEntity?

    @Query("SELECT * FROM custom_targets WHERE childId = :childId AND achievedAt IS NULL ORDER BY createdAt DESC")
    fun observeActiveForChild(childId: String): Flow<List<CustomTargetEntity>>

    @Query("SELECT * FROM custom_targets WHERE childId = :childId AND achievedAt IS NOT NULL ORDER BY achievedAt DESC")
    fun observeAchievedForChild(childId: String): Flow<List<CustomTargetEntity>>

    /** Target aktif untuk level tertentu. */
    @Query("SELECT * FROM custom_targets WHERE childId = :childId AND level = :level AND achievedAt IS NULL")
    suspend fun getActiveForLevel(childId: String, level: Int): List<CustomTargetEntity>

    /**
     * Writes only achievedAt and leaves the other columns as stored; an unknown id updates no row.
     */
    @Query("UPDATE custom_targets SET achievedAt = :achievedAt WHERE id = :id")
    suspend fun markAchieved(id: Long, achievedAt: Long)

    /**
     * Deletes this row only: reward_milestones hang on weekly targets, not on custom targets.
     */
    @Query("DELETE FROM custom_targets WHERE id = :id")
    suspend fun delete(id: Long)

    /** Hapus semua target anak tertentu. */
    @Query("DELETE FROM custom_targets WHERE childId = :childId")
    suspend fun deleteAllForChild(childId: String)
}
