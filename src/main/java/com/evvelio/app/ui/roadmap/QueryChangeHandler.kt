/*
 * Writes each new query string into the shared MutableState, so its readers recompose.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.MutableState

internal class QueryChangeHandler(
    private val queryState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        queryState.value = value
    }
}
