package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * A juzMode change restarts the lookup, discarding the prior mode's achieved target.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.latestAchievedTargetFlow(juzMode: Flow<String>) = juzMode
    .flatMapLatest { repo.observeLatestAchievedTarget(it) }
