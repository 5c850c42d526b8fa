package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * A new juzMode value cancels the previous mode's pending setoran query.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.pendingSetoranFlow(juzMode: Flow<String>) = juzMode
    .flatMapLatest { repo.observePendingSetoran(it) }
