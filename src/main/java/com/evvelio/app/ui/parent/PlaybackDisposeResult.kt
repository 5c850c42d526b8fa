/*
 * Stops any audio playback when the Compose disposable effect that returned this result leaves
 * composition.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.DisposableEffectResult

import com.evvelio.app.viewmodel.AppViewModel

internal class PlaybackDisposeResult(
    private val vm: AppViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        vm.audioManager.stopPlaybackIfAny()
    }
}
