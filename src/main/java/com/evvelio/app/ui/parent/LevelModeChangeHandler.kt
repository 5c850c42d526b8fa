/*
 * Stores each chosen LevelSelectionMode in the shared mode state, replacing the previous choice.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

internal class LevelModeChangeHandler(
    private val mode: MutableState<LevelSelectionMode>,
) : Function1<LevelSelectionMode, Unit> {
    override fun invoke(it: LevelSelectionMode) {
        mode.value = it
    }
}
