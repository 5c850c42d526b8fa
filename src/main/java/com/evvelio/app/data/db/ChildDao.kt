package com.evvelio.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ChildDao {

    @Query("SELECT * FROM children ORDER BY orderIndex ASC")
    fun observeAll(): Flow<List<ChildEntity>>

    @Query("SELECT * FROM children WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): ChildEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(child: ChildEntity)

    /**
     * Matches only by id. Does nothing if no child has that id.
     */
    @Update
    suspend fun update(child: ChildEntity)

    @Query("UPDATE children SET currentLevel = :level WHERE id = :childId")
    suspend fun setLevel(childId: String, level: Int)

    /**
     * Deleting a child cascades to its ayat_progress, setoran_records, weekly_targets and
     * custom_targets rows, and from its weekly targets on to reward_milestones.
     */
    @Query("DELETE FROM children WHERE id = :childId")
    suspend fun deleteById(childId: String)

    @Query("SELECT COUNT(*) FROM children")
    suspend fun count(): Int
}
