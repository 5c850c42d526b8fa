/*
 * Turns each emitted surah list into the levels whose ayat list is empty, using
 * FilterEmptyLevelsCollector.
 */
package com.evvelio.app.viewmodel

import com.evvelio.app.data.model.SurahContent
import kotlinx.coroutines.flow.Flow

val Flow<List<SurahContent>>.emptySurahLevels: Flow<List<Int>>
    get() = kotlinx.coroutines.flow.flow {
        collect(FilterEmptyLevelsCollector(this))
    }
