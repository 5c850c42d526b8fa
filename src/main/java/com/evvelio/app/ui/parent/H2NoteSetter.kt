package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

/** Writes the edited text into the h2 note state. */
internal class H2NoteSetter(private val h2Note: MutableState<String>) : (String) -> Unit {
    /**
     * Each call replaces the whole note, and readers of this state recompose.
     */
    override fun invoke(it: String) {
        h2Note.value = it
    }
}
