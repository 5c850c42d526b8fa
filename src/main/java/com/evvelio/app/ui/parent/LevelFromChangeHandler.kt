/*
 * Stores each number it receives as the new levelFrom value, unchanged.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

internal class LevelFromChangeHandler(
    private val levelFrom: MutableState<Int>,
) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        levelFrom.value = it
    }
}
