/*
 * Replaces the shared h3Note state with each edited text as it arrives.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

internal class H3NoteChangeHandler(
    private val h3Note: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        h3Note.value = it
    }
}
