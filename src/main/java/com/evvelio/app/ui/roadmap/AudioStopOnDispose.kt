/*
 * Stops any audio the view model's audio manager is playing when the owning DisposableEffect
 * leaves composition.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.DisposableEffectResult
import com.evvelio.app.viewmodel.AppViewModel

internal class AudioStopOnDispose(private val vm: AppViewModel) : DisposableEffectResult {
    override fun dispose() {
        vm.audioManager.stopPlaybackIfAny()
    }
}
