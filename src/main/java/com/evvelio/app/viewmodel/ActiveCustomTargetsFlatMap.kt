package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Active custom targets are re-queried whenever juzMode emits; the old collection is cancelled.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.activeCustomTargetsFlow(juzMode: Flow<String>) = juzMode
    .flatMapLatest { repo.observeActiveCustomTargets(it) }
