/*
 * Tracks each child's progress per ayat in ayat_progress, filtered by childId and level. Reads
 * come either once, as suspend calls, or as Flows that re-emit whenever the table changes. The
 * approval counts treat both 'DISETUJUI' and 'mastered' as approved.
 */
package com.evvelio.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AyatProgressDao {

    /**
     * Same rows as getForLevel, but the list is emitted again after every change to ayat_progress.
     */
    @Query("SELECT * FROM ayat_progress WHERE childId = :childId AND level = :level")
    fun observeForLevel(childId: String, level: Int): Flow<List<AyatProgressEntity>>

    @Query("SELECT * FROM ayat_progress WHERE childId = :childId AND level = :level")
    suspend fun getForLevel(childId: String, level: Int): List<AyatProgressEntity>

    /**
     * Returns null when the child has no row for that ayat yet. If several rows match, Room
     * returns the first one.
     */
    @Query("SELECT * FROM ayat_progress WHERE childId = :childId AND level = :level AND ayatNumber = :ayatNumber")
    suspend fun getOne(childId: String, level: Int, ayatNumber: Int): AyatProgressEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: AyatProgressEntity)

    /**
     * Count of approved/mastered ayats for a level.
     */
    @Query("SELECT COUNT(*) FROM ayat_progress WHERE childId = :childId AND level = :level AND (status = 'DISETUJUI' OR status = 'mastered')")
    suspend fun countApproved(childId: String, level: Int): Int

    // Live count of approved (DISETUJUI) ayats per level
    @Query("SELECT level, COUNT(*) as approvedCount FROM ayat_progress WHERE childId = :childId AND (status = 'DISETUJUI' OR status = 'mastered') GROUP BY level ORDER BY level ASC")
    fun observeApprovedCountsByLevel(childId: String): Flow<List<LevelApprovedCount>>

    /**
     * Removes the child's progress at every level. The activity log is cleared separately through
     * ActivityLogDao.deleteAllForChild.
     */
    @Query("DELETE FROM ayat_progress WHERE childId = :childId")
    suspend fun deleteAllForChild(childId: String)
}
