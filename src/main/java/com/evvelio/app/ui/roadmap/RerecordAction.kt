/*
 * Discards the current take and returns the modal to IDLE, so the user can record again. It resets
 * every per-take value that StartRecordingAction later fills.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.MutableState
import com.evvelio.app.data.model.ActivityType
import com.evvelio.app.data.model.RecordState
import com.evvelio.app.viewmodel.AppViewModel
import java.io.File

private class RerecordAction(
    private val vm: AppViewModel,
    private val ayatNumber: Int,
    private val outputPath: MutableState<String?>,
    private val seconds: MutableState<Int>,
    private val maxAmplitudeSeen: MutableState<Int>,
    private val possiblySilent: MutableState<Boolean>,
    private val isPreviewPlaying: MutableState<Boolean>,
    private val recordState: MutableState<RecordState>,
) : () -> Unit {
    override fun invoke() {
        // Stops any preview first, because the file it may be playing is deleted next.
        vm.audioManager.stopPlaybackIfAny()
        // Hapus file rekaman lama
        outputPath.value?.let { File(it).delete() }
        // With the path cleared, both preview toggle and submit return early until a new take
        // exists.
        outputPath.value = null
        seconds.value = 0
        maxAmplitudeSeen.value = 0
        possiblySilent.value = false
        isPreviewPlaying.value = false
        // IDLE is set only after every per-take value is back to 0 or false.
        recordState.value = RecordState.IDLE
        vm.logActivity(ActivityType.RECORD, "Mengulang rekaman Ayat $ayatNumber")
    }
}
