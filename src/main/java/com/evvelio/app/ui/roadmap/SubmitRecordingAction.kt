/*
 * Hands the finished take to the view model with its level, surah, ayat, duration and silence
 * flag, then closes the modal.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.MutableState
import com.evvelio.app.viewmodel.AppViewModel

private class SubmitRecordingAction(
    private val vm: AppViewModel,
    private val level: Int,
    private val surahName: String,
    private val ayatNumber: Int,
    private val onDismiss: () -> Unit,
    private val outputPath: MutableState<String?>,
    private val seconds: MutableState<Int>,
    private val possiblySilent: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // With no recorded path nothing is submitted and the modal stays open.
        val path = outputPath.value ?: return
        vm.submitSetoran(level, surahName, ayatNumber, path, seconds.value, possiblySilent.value)
        // The modal is dismissed right after submitSetoran returns.
        onDismiss()
    }
}
