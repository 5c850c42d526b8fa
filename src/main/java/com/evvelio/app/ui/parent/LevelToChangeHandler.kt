/*
 * Stores each number it receives as the new levelTo value, unchanged.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

internal class LevelToChangeHandler(
    private val levelTo: MutableState<Int>,
) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        levelTo.value = it
    }
}
