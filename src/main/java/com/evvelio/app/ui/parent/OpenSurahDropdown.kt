/*
 * Sets the shared expanded flag to true; CloseSurahDropdown resets it.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

private fun OpenSurahDropdown(surahDropdownExpanded: MutableState<Boolean>) {
    surahDropdownExpanded.value = true
}
