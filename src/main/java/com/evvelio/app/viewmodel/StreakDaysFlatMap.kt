package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Streak days follow the current childId; the older child's stream stops on change.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.streakDaysFlow(childId: Flow<String>) = childId
    .flatMapLatest { repo.observeStreakDays(it) }
