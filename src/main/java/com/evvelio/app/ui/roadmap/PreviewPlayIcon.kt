/*
 * Draws the preview button's icon from the shared playing flag, so the glyph redraws whenever the
 * toggle action changes that flag.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class PreviewPlayIcon(
    private val isPreviewPlaying: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Pause shows while the flag is true and PlayArrow otherwise, so the icon follows the flag
        // rather than the player.
        Icon(
            if (isPreviewPlaying.value) Icons.Default.Pause else Icons.Default.PlayArrow,
            contentDescription = "Putar ulang rekaman",
            tint = Color.White,
        )
    }
}
