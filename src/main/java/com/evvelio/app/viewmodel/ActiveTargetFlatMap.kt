package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * On each juzMode emission, the active target query restarts for that mode.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.activeTargetFlow(juzMode: Flow<String>) = juzMode
    .flatMapLatest { repo.observeActiveTarget(it) }
