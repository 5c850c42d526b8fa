/*
 * Streams rewards of whichever weekly target the incoming flow last emitted.
 */
package com.evvelio.app.viewmodel

import com.evvelio.app.data.db.WeeklyTargetEntity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * A new target cancels the previous rewards query before querying by its id.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.latestAchievedRewardsFlow(latestAchievedTarget: Flow<WeeklyTargetEntity>) = latestAchievedTarget
    .flatMapLatest { t -> repo.observeRewards(t.id) }
