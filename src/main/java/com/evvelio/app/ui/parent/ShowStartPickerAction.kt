/*
 * Sets the shared showStartPicker flag to true; repeated calls leave it true.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

internal class ShowStartPickerAction(
    private val showStartPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showStartPicker.value = true
    }
}
