/*
 * Caches the ayat content for each level in api_ayat. replaceForLevel swaps in a level's whole
 * list in one transaction. deleteOrphans uses api_surahs to decide which levels still exist.
 */
package com.evvelio.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ApiAyatDao {

    @Query("SELECT * FROM api_ayat WHERE levelId = :levelId ORDER BY ayatNumber ASC")
    fun observeForLevel(levelId: Int): Flow<List<ApiAyatEntity>>

    /**
     * REPLACE overwrites any row with the same levelId and ayatNumber, including its
     * localAudioPath.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(list: List<ApiAyatEntity>)

    @Query("DELETE FROM api_ayat WHERE levelId = :levelId")
    suspend fun clearForLevel(levelId: Int)

    /**
     * Clear and insert commit together, so an observer sees either the old list or the new one. An
     * empty list leaves the level with no rows.
     */
    @Transaction
    suspend fun replaceForLevel(levelId: Int, list: List<ApiAyatEntity>) {
        clearForLevel(levelId)
        upsertAll(list)
    }

    @Query("SELECT COUNT(*) FROM api_ayat WHERE levelId = :levelId")
    suspend fun countForLevel(levelId: Int): Int

    @Query("SELECT * FROM api_ayat")
    fun observeAll(): Flow<List<ApiAyatEntity>>

    @Query("SELECT * FROM api_ayat WHERE levelId = :levelId AND ayatNumber = :ayatNumber LIMIT 1")
    suspend fun getOne(levelId: Int, ayatNumber: Int): ApiAyatEntity?

    // Removes ayat rows whose level no longer exists in api_surahs
    @Query("DELETE FROM api_ayat WHERE levelId NOT IN (SELECT levelId FROM api_surahs)")
    suspend fun deleteOrphans()
}
