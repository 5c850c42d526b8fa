/*
 * Renders one AyatCard per entry of displayAyat inside a lazy list, and works out each card's
 * status, lock, recorded duration and playing flag. The class is itself a function of
 * LazyListScope, so a lazy list builder invokes it. Card callbacks go through the private helpers
 * below, and each helper builds an action object and calls it at once, passing along the shared
 * playback and record states.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.evvelio.app.data.db.AyatProgressEntity
import com.evvelio.app.data.model.AyatContent
import com.evvelio.app.viewmodel.AppViewModel

internal class AyatListContent(
    private val displayAyat: List<AyatContent>,
    private val statusByAyat: Map<Int, String>,
    private val firstUnapprovedNomor: Int?,
    private val progressList: State<List<AyatProgressEntity>>,
    private val currentlyPlayingRef: MutableState<Int?>,
    private val vm: AppViewModel,
    private val recordAyat: MutableState<Int?>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Item keys come from ayatKey, and Compose requires them to be unique across displayAyat.
        listScope.items(
            count = displayAyat.size,
            key = { idx -> ayatKey(displayAyat[idx]) }
        ) { idx ->
            val ayat = displayAyat[idx]
            // An ayat with no entry in statusByAyat falls back to "BELUM_REKAM".
            val status = statusByAyat[ayat.nomor] ?: "BELUM_REKAM"
            // Ayat after the first unapproved one are locked
            val isLocked = firstUnapprovedNomor != null && ayat.nomor > firstUnapprovedNomor
            // Reading progressList.value here ties recomposition to progress changes, and when no
            // row matches, the duration shown falls back to 0.
            val progress = progressList.value.firstOrNull { it.ayatNumber == ayat.nomor }
            // Only the record callback is remembered, keyed on isLocked and ayat, so it is
            // rebuilt when either changes.
            AyatCard(ayat.nomor, ayat.teksArab, ayat.latinText, ayat.ringkasanMakna, ayat.hasAudio, status, isLocked, progress?.durationSeconds ?: 0, currentlyPlayingRef.value == ayat.nomor, { playAyat(ayat, vm, currentlyPlayingRef) }, { playOwnRecording(progress, vm) }, remember(isLocked, ayat) { { recordAyatClick(isLocked, ayat, recordAyat) } })
        }
    }
}

private fun ayatKey(ayat: AyatContent): Any = AyatNomorKeySelector(ayat)

private fun playAyat(ayat: AyatContent, vm: AppViewModel, currentlyPlaying: MutableState<Int?>) =
    AyatPlaybackToggle(ayat, vm, currentlyPlaying)()

private fun playOwnRecording(progress: AyatProgressEntity?, vm: AppViewModel) = PlayRecordingAction(progress, vm)()

/**
 * The lock flag is passed to RecordAyatAction unchanged.
 */
private fun recordAyatClick(isLocked: Boolean, ayat: AyatContent, recordAyat: MutableState<Int?>) =
    RecordAyatAction(isLocked, ayat, recordAyat)()
