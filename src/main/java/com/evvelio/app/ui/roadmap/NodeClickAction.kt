/*
 * Captures a surah and its LevelStatus, so a no-argument click reports that surah's level and that
 * status to onNodeClick.
 */
package com.evvelio.app.ui.roadmap

import com.evvelio.app.data.model.LevelStatus
import com.evvelio.app.data.model.SurahContent

internal class NodeClickAction(
    private val onNodeClick: (Int, LevelStatus) -> Unit,
    private val surah: SurahContent,
    private val status: LevelStatus,
) : () -> Unit {
    override fun invoke() = onNodeClick(surah.level, status)
}
