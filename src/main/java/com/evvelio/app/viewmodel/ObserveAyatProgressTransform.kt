/*
 * Forwards the repository's ayah progress stream, for one child and the level fixed at
 * construction, straight to the collector.
 */
package com.evvelio.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ObserveAyatProgressTransform(
    private val model: AppViewModel,
    private val level: Int,
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, childId: String) {
        collector.emitAll(model.repo.observeAyatProgress(childId, level))
    }
}
