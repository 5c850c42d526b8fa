package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Switching juzMode drops the old activity log stream, so modes never mix.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.activityFlow(juzMode: Flow<String>) = juzMode
    .flatMapLatest { repo.observeActivityLog(it) }
