package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * A childId change restarts the lookup, discarding the prior child's achieved target.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.latestAchievedTargetFlow(childId: Flow<String>) = childId
    .flatMapLatest { repo.observeLatestAchievedTarget(it) }
