/*
 * Replaces the shared mainNote state with each edited text as it arrives.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

internal class MainNoteChangeHandler(
    private val mainNote: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        mainNote.value = it
    }
}
