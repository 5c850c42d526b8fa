package com.evvelio.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface SetoranDao {

    @Insert
    suspend fun insert(entity: SetoranEntity): Long

    @Update
    suspend fun update(entity: SetoranEntity)

    /**
     * All of the child's recordings, scored or not, newest first.
     */
    @Query("SELECT * FROM setoran_records WHERE childId = :childId ORDER BY recordedAt DESC")
    fun observeHistory(childId: String): Flow<List<SetoranEntity>>

    /**
     * A recording counts as pending while reviewedAt is null. Oldest first, so the earliest recording
     * comes up first.
     */
    @Query("SELECT * FROM setoran_records WHERE childId = :childId AND reviewedAt IS NULL ORDER BY recordedAt ASC")
    fun observePending(childId: String): Flow<List<SetoranEntity>>

    /**
     * Same rule across all children, also oldest first.
     */
    @Query("SELECT * FROM setoran_records WHERE reviewedAt IS NULL ORDER BY recordedAt ASC")
    fun observeAllPending(): Flow<List<SetoranEntity>>

    @Query("SELECT * FROM setoran_records WHERE id = :id LIMIT 1")
    suspend fun getById(id: Long): SetoranEntity?

    /** Semua waktu rekaman anak, terbaru dulu. */
    @Query("SELECT recordedAt FROM setoran_records WHERE childId = :childId ORDER BY recordedAt DESC")
    fun observeRecordedTimestamps(childId: String): Flow<List<Long>>

    /** Hapus semua setoran anak tertentu. */
    @Query("DELETE FROM setoran_records WHERE childId = :childId")
    suspend fun deleteAllForChild(childId: String)
}
