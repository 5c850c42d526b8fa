/*
 * Cleanup for when the record modal leaves composition: an unfinished recording is cancelled and
 * any preview playback is stopped.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.evvelio.app.data.model.RecordState
import com.evvelio.app.viewmodel.AppViewModel

private class RecordModalDisposableEffect(
    private val vm: AppViewModel,
    private val recordState: MutableState<RecordState>,
) : DisposableEffectResult {
    override fun dispose() {
        // Only a live recording is cancelled; other states go straight to stopping playback.
        if (recordState.value == RecordState.RECORDING) {
            vm.audioManager.cancelRecording()
        }
        vm.audioManager.stopPlaybackIfAny()
    }
}
