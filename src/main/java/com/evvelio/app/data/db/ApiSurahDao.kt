/*
 * Reads and writes the api_surahs target list, keyed by levelId. Both inserts overwrite rows that
 * have the same levelId. Both reads sort by levelId, not by sortOrder.
 */
package com.evvelio.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ApiSurahDao {

    /**
     * Rows come in levelId order, so display order by sortOrder needs a separate sort.
     */
    @Query("SELECT * FROM api_surahs ORDER BY levelId ASC")
    fun observeAll(): Flow<List<ApiSurahEntity>>

    @Query("SELECT * FROM api_surahs ORDER BY levelId ASC")
    suspend fun getAll(): List<ApiSurahEntity>

    @Query("SELECT COUNT(*) FROM api_surahs")
    suspend fun count(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(list: List<ApiSurahEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: ApiSurahEntity)

    // Removes other rows sharing this sortOrder, keeping only the given level
    @Query("DELETE FROM api_surahs WHERE sortOrder = :sortOrder AND levelId != :keepLevelId")
    suspend fun deleteStaleForSortOrder(sortOrder: Int, keepLevelId: Int)
}
