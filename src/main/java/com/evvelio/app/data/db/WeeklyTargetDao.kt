/*
 * Room access to weekly targets and their reward milestones, keyed by child. A target counts as
 * active while achievedAt is null, and markAchieved moves it into the achieved set that
 * observeLatestAchieved reads. Reward rows are linked by target id, so a caller inserts the target
 * first and passes the returned Long id on with the rewards it inserts.
 */
package com.evvelio.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface WeeklyTargetDao {

    /**
     * If a child has several unachieved targets, the highest id wins, which is the most recently
     * inserted row; observeActive applies the same rule as a stream.
     */
    @Query("SELECT * FROM weekly_targets WHERE childId = :childId AND achievedAt IS NULL ORDER BY id DESC LIMIT 1")
    suspend fun getActive(childId: String): WeeklyTargetEntity?

    @Query("SELECT * FROM weekly_targets WHERE childId = :childId AND achievedAt IS NULL ORDER BY id DESC LIMIT 1")
    fun observeActive(childId: String): Flow<WeeklyTargetEntity?>

    /**
     * Ordered by the achievement time rather than by id, so a target achieved later wins even when
     * it was created earlier.
     */
    @Query("SELECT * FROM weekly_targets WHERE childId = :childId AND achievedAt IS NOT NULL ORDER BY achievedAt DESC LIMIT 1")
    fun observeLatestAchieved(childId: String): Flow<WeeklyTargetEntity?>

    @Insert
    suspend fun insert(entity: WeeklyTargetEntity): Long

    @Update
    suspend fun update(entity: WeeklyTargetEntity)

    /**
     * Deletes only unachieved targets, so targets that were already achieved stay in the table.
     */
    @Query("DELETE FROM weekly_targets WHERE childId = :childId AND achievedAt IS NULL")
    suspend fun clearActiveForChild(childId: String)

    @Query("DELETE FROM weekly_targets WHERE childId = :childId")
    suspend fun deleteAllForChild(childId: String)

    /**
     * Sets only achievedAt, so no full entity is needed, and afterwards the row no longer matches
     * getActive or observeActive.
     */
    @Query("UPDATE weekly_targets SET achievedAt = :achievedAt WHERE id = :targetId")
    suspend fun markAchieved(targetId: Long, achievedAt: Long)

    @Insert
    suspend fun insertRewards(rewards: List<RewardMilestoneEntity>)

    /**
     * Rewards come back in id order, which follows the order in which they were inserted.
     */
    @Query("SELECT * FROM reward_milestones WHERE targetId = :targetId ORDER BY id")
    suspend fun getRewards(targetId: Long): List<RewardMilestoneEntity>

    @Query("SELECT * FROM reward_milestones WHERE targetId = :targetId ORDER BY id")
    fun observeRewards(targetId: Long): Flow<List<RewardMilestoneEntity>>

    @Query("DELETE FROM reward_milestones WHERE targetId = :targetId")
    suspend fun clearRewards(targetId: Long)
}
