package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Switching childId drops the old activity log stream, so children never mix.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.activityLogFlow(childId: Flow<String>) = childId
    .flatMapLatest { repo.observeActivityLog(it) }
