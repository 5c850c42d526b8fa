/*
 * Builds one menu item per surah in surahListState, labelled with its level, nama and ayat count.
 * A click stores that level in selectedLevel and closes the dropdown.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evvelio.app.data.model.SurahContent

@Composable
private fun ColumnScope.SurahDropdownItems(
    surahListState: State<List<SurahContent>>,
    selectedLevel: MutableState<Int>,
    surahDropdownExpanded: MutableState<Boolean>,
) {
    // Reading the list state during composition means any change to the list recomposes these
    // items.
    surahListState.value.forEach { surah ->
        DropdownMenuItem(
            text = { Text("Surah ${surah.level} · ${surah.nama} (${surah.ayat.size} ayat)") },
            onClick = {
                selectedLevel.value = surah.level
                surahDropdownExpanded.value = false
            }
        )
    }
}
