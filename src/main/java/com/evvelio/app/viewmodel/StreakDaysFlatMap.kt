package com.evvelio.app.viewmodel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Streak days follow the current juzMode; older mode's stream stops on change.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun AppViewModel.streakDaysFlow(juzMode: Flow<String>) = juzMode
    .flatMapLatest { repo.observeStreakDays(it) }
