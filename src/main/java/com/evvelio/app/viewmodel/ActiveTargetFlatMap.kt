package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * On each childId emission, the active target query restarts for that child.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.activeTargetFlow(childId: Flow<String>) = childId
    .flatMapLatest { repo.observeActiveTarget(it) }
