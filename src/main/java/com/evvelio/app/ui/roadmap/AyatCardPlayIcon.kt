/*
 * Draws the small 16 dp icon on an ayat card that shows whether that ayat is playing and whether
 * its audio is stored locally.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.evvelio.app.ui.theme.Muted

@Composable
internal fun AyatCardPlayIcon(
    isPlaying: Boolean,
    hasLocalAudio: Boolean
) {
    // The icon shape depends only on isPlaying, while the description and tint depend only on
    // hasLocalAudio, so an undownloaded ayat shows a muted speaker.
    Icon(
        if (isPlaying) Icons.Default.Pause else Icons.Default.VolumeUp,
        contentDescription = if (hasLocalAudio) "Dengarkan murottal" else "Audio belum diunduh",
        modifier = Modifier.size(16.dp),
        tint = if (hasLocalAudio) Color.White else Muted
    )
}

