/*
 * Stores the chosen ayat number as the range end in ayatTo.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

private fun AyatToChange(ayatTo: MutableState<Int>, ayat: Int) {
    ayatTo.value = ayat
}
