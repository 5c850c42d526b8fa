/*
 * Turns a flow of activity-log lists into a flow of streak-day counts, emitting one count for each
 * list the upstream flow emits.
 */
package com.evvelio.app.data.repository

import com.evvelio.app.data.db.ActivityLogEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityLogStreakDaysFlow(
    private val upstream: Flow<List<ActivityLogEntity>>,
    private val repository: AppRepository
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ActivityLogStreakDaysCollector(collector, repository))
    }
}
