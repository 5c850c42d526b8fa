/*
 * Renders the label of the surah picker button at 12.5 sp.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.evvelio.app.data.model.SurahContent

@Composable
private fun RowScope.SurahButtonLabel(
    selectedSurah: SurahContent?,
) {
    // A null selection falls back to the prompt; a surah at level 3 shows "Surah 3 · " followed by
    // its nama.
    val s = selectedSurah?.let { "Surah ${it.level} · ${it.nama}" }
        ?: "Ketuk untuk memilih surah..."
    Text(text = s, fontSize = 12.5.sp)
}
