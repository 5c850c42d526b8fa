package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Active custom targets are re-queried whenever childId emits; the old collection is cancelled.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.activeCustomTargetsFlow(childId: Flow<String>) = childId
    .flatMapLatest { repo.observeActiveCustomTargets(it) }
