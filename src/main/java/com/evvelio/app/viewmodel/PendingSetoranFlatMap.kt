package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * A new childId value cancels the previous child's pending setoran query.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.pendingSetoranFlow(childId: Flow<String>) = childId
    .flatMapLatest { repo.observePendingSetoran(it) }
