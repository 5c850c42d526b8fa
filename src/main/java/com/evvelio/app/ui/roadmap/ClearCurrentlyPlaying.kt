/*
 * A callback that resets the shared currently-playing ayat nomor to null, so no ayat is marked as
 * playing.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.MutableState

internal class ClearCurrentlyPlaying(private val currentlyPlaying: MutableState<Int?>) : () -> Unit {
    override fun invoke() {
        currentlyPlaying.value = null
    }
}
