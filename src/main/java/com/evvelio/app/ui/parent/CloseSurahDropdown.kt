/*
 * Collapses the surah dropdown by setting its expanded flag to false.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

private fun CloseSurahDropdown(surahDropdownExpanded: MutableState<Boolean>) {
    surahDropdownExpanded.value = false
}
