/*
 * Forwards every Boolean unchanged to the wrapped collector; PassThroughFlow relays its source
 * flow through it.
 */
package com.evvelio.app.viewmodel

class PassThroughCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>,
) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = collector.emit(value)
}
