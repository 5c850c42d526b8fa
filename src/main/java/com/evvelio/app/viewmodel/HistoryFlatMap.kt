package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Only the latest childId's history is collected; earlier subscriptions get cancelled.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.historyFlow(childId: Flow<String>) = childId
    .flatMapLatest { repo.observeHistory(it) }
