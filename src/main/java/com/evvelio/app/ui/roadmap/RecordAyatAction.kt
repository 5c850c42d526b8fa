/*
 * Selects an ayat for recording by storing its nomor in shared state, unless the ayat is locked.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.MutableState
import com.evvelio.app.data.model.AyatContent

internal class RecordAyatAction(
    private val isLocked: Boolean,
    private val ayat: AyatContent,
    private val recordAyat: MutableState<Int?>
) : () -> Unit {
    override fun invoke() {
        // For a locked ayat the state is left untouched, so the tap has no effect.
        if (!isLocked) recordAyat.value = ayat.nomor
    }
}
