/*
 * Ends the current recording, settles its duration, flags a likely silent take and moves the modal
 * to RECORDED.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.MutableState
import com.evvelio.app.data.model.ActivityType
import com.evvelio.app.data.model.RecordState
import com.evvelio.app.viewmodel.AppViewModel

private class StopRecordingAction(
    private val vm: AppViewModel,
    private val ayatNumber: Int,
    private val seconds: MutableState<Int>,
    private val maxAmplitudeSeen: MutableState<Int>,
    private val possiblySilent: MutableState<Boolean>,
    private val recordState: MutableState<RecordState>,
) : () -> Unit {
    override fun invoke() {
        val secs = vm.audioManager.stopRecording()
        // The manager's count is used only when it is positive. For example, secs 0 with seconds
        // at 7 keeps 7.
        seconds.value = if (secs > 0) secs else seconds.value
        // Heuristik deteksi diam: kalau amplitudo puncak rendah sepanjang rekaman,
        // anggap kemungkinan hening.
        possiblySilent.value = maxAmplitudeSeen.value < SILENCE_AMPLITUDE_THRESHOLD
        recordState.value = RecordState.RECORDED
        // Logs the duration after the update, which is the same value that is submitted later.
        vm.logActivity(ActivityType.RECORD, "Selesai rekam Ayat $ayatNumber (${formatTimer(seconds.value)})")
    }
}
