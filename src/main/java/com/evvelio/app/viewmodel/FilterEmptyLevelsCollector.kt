package com.evvelio.app.viewmodel

import com.evvelio.app.data.model.SurahContent

/**
 * Filters a SurahContent list to the surahs with no ayat and emits their levels.
 */
class FilterEmptyLevelsCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<List<Int>>,
) : kotlinx.coroutines.flow.FlowCollector<List<SurahContent>> {
    override suspend fun emit(value: List<SurahContent>) {
        // Keeps input order, and still emits an empty list when every surah has ayat.
        collector.emit(value.filter { it.ayat.isEmpty() }.map { it.level })
    }
}
