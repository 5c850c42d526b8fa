/*
 * Begins recording one ayat. It checks the microphone permission, gets an output path for the
 * child, level and ayat, and resets the per-take counters. Only then does it start recording and
 * switch to RECORDING. A missing permission sets permissionDenied, and a missing child id ends the
 * action silently; in either case nothing is recorded.
 */
package com.evvelio.app.ui.roadmap

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import com.evvelio.app.data.model.ActivityType
import com.evvelio.app.data.model.RecordState
import com.evvelio.app.viewmodel.AppViewModel

private class StartRecordingAction(
    private val context: Context,
    private val vm: AppViewModel,
    private val level: Int,
    private val ayatNumber: Int,
    private val permissionDenied: MutableState<Boolean>,
    private val childId: State<String?>,
    private val outputPath: MutableState<String?>,
    private val seconds: MutableState<Int>,
    private val maxAmplitudeSeen: MutableState<Int>,
    private val possiblySilent: MutableState<Boolean>,
    private val recordState: MutableState<RecordState>,
) : () -> Unit {
    override fun invoke() {
        // Checked on every tap, since Android lets the user revoke the permission while the screen
        // is open.
        val granted =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_GRANTED
        if (!granted) {
            permissionDenied.value = true
            return
        }
        // Cleared once permission is granted, so a denial from an earlier tap does not stay set.
        permissionDenied.value = false
        // With no child id there is no path to build, so the action stops here. The permission
        // flag is already cleared at this point.
        val cid = childId.value ?: return
        val path = vm.audioManager.newOutputPath(cid, level, ayatNumber)
        // Stored before recording starts, so Rerecord and Submit can reach the file.
        outputPath.value = path
        seconds.value = 0
        maxAmplitudeSeen.value = 0
        possiblySilent.value = false
        vm.audioManager.startRecording(path)
        // RECORDING is set only after startRecording returns.
        recordState.value = RecordState.RECORDING
        vm.logActivity(ActivityType.RECORD, "Sedang merekam Ayat $ayatNumber")
    }
}
