package com.evvelio.app.ui.parent

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class LevelLabel(
    private val number: Int,
    private val name: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                        // Shows the level as its surah number followed by its name.
                        Text(
                            text = "Surah $number · $name",
                        )
    }
}
