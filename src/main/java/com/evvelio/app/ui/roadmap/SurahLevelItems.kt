package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import com.evvelio.app.data.model.SurahContent

/**
 * Row of the target levels, in list order; each item shows the surah of that level
 * taken from [surahList]. Items are not keyed.
 */
internal class SurahLevelItems(
    private val targetLevels: List<Int>,
    private val surahList: List<SurahContent>,
    private val onSelectSurah: (Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Levels are 1-based: level 1 shows surahList[0], and a level outside surahList shows
        // nothing. With no key, item state follows list position rather than level.
        scope.items(
            items = targetLevels,
            contentType = NoContentType,
        ) { level ->
            val surah = surahList.getOrNull(level - 1) ?: return@items
            Card(onClick = SurahSelectAction(onSelectSurah, surah)) { SurahLevelRow(surah = surah) }
        }
    }
}
