/*
 * Keeps a capped activity feed per child: insert adds a row, trimToTwenty deletes all but that
 * child's twenty newest, and observeForChild streams those same newest twenty.
 */
package com.evvelio.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ActivityLogDao {
    @Query("SELECT * FROM activity_log WHERE childId = :childId ORDER BY timestamp DESC LIMIT 20")
    fun observeForChild(childId: String): Flow<List<ActivityLogEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ActivityLogEntity)

    /**
     * The subquery picks the child's twenty newest ids, and the outer childId filter keeps other
     * children's rows from being deleted.
     */
    @Query("DELETE FROM activity_log WHERE id NOT IN (SELECT id FROM activity_log WHERE childId = :childId ORDER BY timestamp DESC LIMIT 20) AND childId = :childId")
    suspend fun trimToTwenty(childId: String)

    @Query("DELETE FROM activity_log WHERE childId = :childId")
    suspend fun deleteAllForChild(childId: String)
}
