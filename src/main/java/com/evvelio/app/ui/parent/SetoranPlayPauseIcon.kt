/*
 * Draws a 32 dp white icon that shows pause while the shared playing flag is set and play
 * otherwise, with a matching spoken description.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun SetoranPlayPauseIcon(isPlaying: MutableState<Boolean>) {
    // isPlaying.value is read during composition, so the icon recomposes whenever the toggle
    // action or the playback callback changes that flag.
    Icon(
        imageVector = if (isPlaying.value) Icons.Default.Pause else Icons.Default.PlayArrow,
        contentDescription = if (isPlaying.value) "Jeda rekaman" else "Putar rekaman",
        modifier = Modifier.size(32.dp),
        tint = Color.White,
    )
}
