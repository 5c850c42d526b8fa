/*
 * Toggles recitation playback for one ayat, sharing a state that holds at most one playing ayat
 * nomor across cards.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.MutableState
import com.evvelio.app.data.model.ActivityType
import com.evvelio.app.data.model.AyatContent
import com.evvelio.app.viewmodel.AppViewModel

internal class AyatPlaybackToggle(
    private val ayat: AyatContent,
    private val vm: AppViewModel,
    private val currentlyPlaying: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        // Tapping the ayat that is already playing stops the audio and clears the shared state.
        if (currentlyPlaying.value == ayat.nomor) {
            vm.audioManager.stopPlaybackIfAny()
            currentlyPlaying.value = null
        } else if (ayat.hasAudio) {
            currentlyPlaying.value = ayat.nomor
            // The state is set before playback starts, and the ClearCurrentlyPlaying callback
            // given to playFile resets it to null; localAudioPath is forced non-null here once
            // hasAudio is true.
            vm.audioManager.playFile(ayat.localAudioPath!!, ClearCurrentlyPlaying(currentlyPlaying))
            vm.logActivity(ActivityType.LISTEN, "Mendengarkan referensi Ayat ${ayat.nomor}")
        }
    }
}
