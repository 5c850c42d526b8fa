/*
 * Streams rewards for the active weekly target, keyed by its id.
 */
package com.evvelio.app.viewmodel

import com.evvelio.app.data.db.WeeklyTargetEntity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Each new target restarts the query, dropping the old rewards.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.rewardsFlow(activeTarget: Flow<WeeklyTargetEntity>) = activeTarget
    .flatMapLatest { t -> repo.observeRewards(t.id) }
