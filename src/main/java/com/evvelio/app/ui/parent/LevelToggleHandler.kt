/*
 * Toggles a level in pickedLevels by assigning a new set: from {2, 5}, toggling 5 gives {2} and
 * toggling 7 gives {2, 5, 7}.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

internal class LevelToggleHandler(
    private val pickedLevels: MutableState<Set<Int>>,
) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        pickedLevels.value =
            if (pickedLevels.value.contains(it)) pickedLevels.value - it else pickedLevels.value + it
    }
}
