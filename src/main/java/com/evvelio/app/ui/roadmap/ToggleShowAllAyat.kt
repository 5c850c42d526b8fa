/*
 * A click action that inverts the shared showAllAyat flag each time it is invoked.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.MutableState

private class ToggleShowAllAyat(private val showAllAyat: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showAllAyat.value = !showAllAyat.value
    }
}
