/*
 * Passes the chosen number to onSelect, then closes the dropdown through expanded.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

private fun AyatSelectAction(
    onSelect: (Int) -> Unit,
    n: Int,
    expanded: MutableState<Boolean>,
) {
    onSelect(n); expanded.value = false
}
