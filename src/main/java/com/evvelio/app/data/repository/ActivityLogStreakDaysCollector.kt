package com.evvelio.app.data.repository

import com.evvelio.app.data.db.ActivityLogEntity
import kotlinx.coroutines.flow.FlowCollector

/** Mengubah setiap daftar log menjadi jumlah hari streak lalu meneruskannya ke collector hilir. */
class ActivityLogStreakDaysCollector(
    private val downstream: FlowCollector<Int>,
    private val repository: AppRepository
) : FlowCollector<List<ActivityLogEntity>> {
    /**
     * Recomputes the streak from the whole list on every upstream emission.
     */
    override suspend fun emit(value: List<ActivityLogEntity>) {
        downstream.emit(repository.computeStreakDays(value.map { it.timestamp }))
    }
}
