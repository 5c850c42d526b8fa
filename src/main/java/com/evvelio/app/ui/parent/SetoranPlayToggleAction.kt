/*
 * Toggles playback of a recording's file and keeps the shared playing flag in step.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

import com.evvelio.app.data.db.SetoranEntity
import com.evvelio.app.viewmodel.AppViewModel

internal class SetoranPlayToggleAction(
    private val vm: AppViewModel,
    private val setoran: SetoranEntity,
    private val isPlaying: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (isPlaying.value) {
            vm.audioManager.stopPlaybackIfAny()
            isPlaying.value = false
        } else {
            // The flag is raised before playFile starts, and the callback passed to playFile
            // lowers it again.
            isPlaying.value = true
            vm.audioManager.playFile(setoran.filePath) { isPlaying.value = false }
        }
    }
}
