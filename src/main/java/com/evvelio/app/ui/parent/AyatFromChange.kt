package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

private fun AyatFromChange(ayatFrom: MutableState<Int>, ayatTo: MutableState<Int>, ayat: Int) {
    // The end is never lowered here; e.g. to=3, choosing from=5 gives 5–5.
    ayatFrom.value = ayat
    // Keep the end of the range at or after the start.
    if (ayatTo.value < ayat) ayatTo.value = ayat
}
