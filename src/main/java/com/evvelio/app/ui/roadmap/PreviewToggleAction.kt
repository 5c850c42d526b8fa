/*
 * Starts or stops preview playback of the recorded take and keeps the shared playing flag in step
 * with the audio manager.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.MutableState
import com.evvelio.app.viewmodel.AppViewModel

private class PreviewToggleAction(
    private val vm: AppViewModel,
    private val outputPath: MutableState<String?>,
    private val isPreviewPlaying: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Nothing happens until a recording path exists.
        val path = outputPath.value ?: return
        if (!isPreviewPlaying.value) {
            // Set before playFile so the icon flips at once; the completion callback clears it
            // again.
            isPreviewPlaying.value = true
            vm.audioManager.playFile(path) {
                isPreviewPlaying.value = false
            }
        } else {
            vm.audioManager.stopPlaybackIfAny()
            isPreviewPlaying.value = false
        }
    }
}
