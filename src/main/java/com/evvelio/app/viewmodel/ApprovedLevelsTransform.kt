/*
 * Maps a child id to a stream of approved level numbers, built from that child's per-level
 * approval counts and the surah list.
 */
package com.evvelio.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class ApprovedLevelsTransform(
    private val model: AppViewModel,
) {

    suspend operator fun invoke(collector: FlowCollector<Set<Int>>, childId: String) {
        // combine emits nothing until both sources have emitted at least once.
        val flow = model.repo.observeApprovedCountsByLevel(childId)
            .combine(model.surahList) { approvals, surahs ->
                ApprovedLevelsCombiner().approvedLevels(approvals, surahs)
            }
        collector.emitAll(flow)
    }
}
