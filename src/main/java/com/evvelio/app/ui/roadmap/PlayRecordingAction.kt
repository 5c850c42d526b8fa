/*
 * Plays the stored recording of an ayat through the view model's audio manager and passes
 * NoOpAction as the completion callback.
 */
package com.evvelio.app.ui.roadmap

import com.evvelio.app.data.db.AyatProgressEntity
import com.evvelio.app.viewmodel.AppViewModel

internal class PlayRecordingAction(
    private val progress: AyatProgressEntity?,
    private val vm: AppViewModel
) : () -> Unit {
    override fun invoke() {
        // Does nothing when progress or its recordingPath is null.
        progress?.recordingPath?.let { vm.audioManager.playFile(it, NoOpAction) }
    }
}
