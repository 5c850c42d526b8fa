package com.evvelio.app.data.repository

import kotlinx.coroutines.flow.FlowCollector

/** Mengubah setiap daftar log menjadi jumlah hari streak lalu meneruskannya ke collector hilir. */
class ObserveStreakDaysCollector(
    private val downstream: FlowCollector<Int>,
    private val repository: AppRepository
) : FlowCollector<List<KalaLogEntity>> {
    /**
     * Recomputes the streak from the whole list on every upstream emission.
     */
    override suspend fun emit(value: List<KalaLogEntity>) {
        downstream.emit(repository.computeStreakDays(value))
    }
}
