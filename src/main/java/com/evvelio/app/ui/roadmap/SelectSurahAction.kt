/*
 * Holds a fixed level and passes it to onSelectSurah when invoked.
 */
package com.evvelio.app.ui.roadmap

internal class SelectSurahAction(
    private val onSelectSurah: (Int) -> Unit,
    private val level: Int,
) : () -> Unit {
    override fun invoke() = onSelectSurah(level)
}
