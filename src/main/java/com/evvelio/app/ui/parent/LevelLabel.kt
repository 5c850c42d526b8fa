/*
 * Builds the label content for a level entry; for number 3 it shows "Surah 3 · " followed by name.
 */
package com.evvelio.app.ui.parent

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun LevelLabel(
    number: Int,
    name: String,
): @Composable () -> Unit = {
                        Text(
                            text = "Surah $number · $name",
                        )
}
