package com.evvelio.app.ui.roadmap

import com.evvelio.app.data.model.SurahContent

/** Click action that selects the level of [surah]. */
internal class SurahSelectAction(
    private val onSelectSurah: (Int) -> Unit,
    private val surah: SurahContent,
) : () -> Unit {
    /**
     * Passes the 1-based level, the same number SurahLevelItems uses to find the surah.
     */
    override fun invoke(): Unit = onSelectSurah(surah.level)
}
