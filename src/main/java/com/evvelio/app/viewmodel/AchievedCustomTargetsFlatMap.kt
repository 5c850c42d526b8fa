package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Only achieved custom targets for the latest childId are emitted downstream.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.achievedCustomTargetsFlow(childId: Flow<String>) = childId
    .flatMapLatest { repo.observeAchievedCustomTargets(it) }
