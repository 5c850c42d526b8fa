package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Only achieved custom targets for the latest juzMode are emitted downstream.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.achievedCustomTargetsFlow(juzMode: Flow<String>) = juzMode
    .flatMapLatest { repo.observeAchievedCustomTargets(it) }
