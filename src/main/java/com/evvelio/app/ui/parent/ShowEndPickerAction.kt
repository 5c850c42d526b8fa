/*
 * Sets the shared showEndPicker flag to true; repeated calls leave it true.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

internal class ShowEndPickerAction(
    private val showEndPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showEndPicker.value = true
    }
}
