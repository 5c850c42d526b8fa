/*
 * Binds a surah so a no-argument click calls onDownloadClick with that surah's level.
 */
package com.evvelio.app.ui.roadmap

import com.evvelio.app.data.model.SurahContent

internal class DownloadClickAction(
    private val onDownloadClick: (Int) -> Unit,
    private val surah: SurahContent,
) : () -> Unit {
    override fun invoke() = onDownloadClick(surah.level)
}
