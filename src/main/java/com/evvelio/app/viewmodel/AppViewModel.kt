package com.evvelio.app.viewmodel

import kotlinx.coroutines.flow.Flow

private const val TAG = "EvveLioViewModel"

class PassThroughFlow(
    private val flow: Flow<Boolean>,
) : Flow<Boolean> {
    /**
     * Each collect starts a fresh collection of the wrapped flow.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        flow.collect(PassThroughCollector(collector))
    }
}
