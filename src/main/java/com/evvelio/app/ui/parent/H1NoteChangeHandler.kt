/*
 * Replaces the shared h1Note state with each edited text as it arrives.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

internal class H1NoteChangeHandler(
    private val h1Note: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        h1Note.value = it
    }
}
