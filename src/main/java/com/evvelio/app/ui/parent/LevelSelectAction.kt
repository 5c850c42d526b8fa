/*
 * Passes its fixed level number to onSelect, then sets expanded to false, so the callback runs
 * before the flag is cleared.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

internal class LevelSelectAction(
    private val onSelect: (Int) -> Unit,
    private val number: Int,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onSelect(number)
        expanded.value = false
    }
}
