/*
 * Shows one surah level's ayat in a bottom sheet, with an approval progress bar, audio-download
 * prompts and a recording flow. Surah data and per-ayat progress come from the view model as
 * lifecycle-aware state. Each card's Rekam first sets a request, then an ad step, then opens
 * RecordModal. Status strings drive the counts, the progress bar and each card's chip and action.
 * AyatCard, StatusChip and LockedChip are stateless renderers that only receive values and
 * callbacks.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvelio.app.data.model.ActivityType
import com.evvelio.app.data.model.AyatContent
import com.evvelio.app.ui.theme.Coral
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.GoldLight
import com.evvelio.app.ui.theme.Ink
import com.evvelio.app.ui.theme.LineColor
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.Success
import com.evvelio.app.ui.theme.SuccessSoft
import com.evvelio.app.ui.theme.Teal
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.ui.theme.TealSoft
import com.evvelio.app.ui.theme.WaitBg
import com.evvelio.app.ui.theme.WaitText
import com.evvelio.app.ui.theme.arabicAyatStyle
import com.evvelio.app.util.AdMobManager
import com.evvelio.app.util.findActivity
import com.evvelio.app.viewmodel.AppViewModel

/**
 * Detail ayat sheet.
 *
 * Fitur:
 *  - Tampilkan daftar ayat (seluruh surat atau hanya "ayat target" jika [ayatRange] != null)
 *  - Toggle "tampilkan semua ayat" bila ayat target != null
 *  - Progress dihitung relatif terhadap range yang tampil
 *  - Tombol rekam membuka [RecordModal]
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AyatDetailSheet(
    vm: AppViewModel,
    level: Int,
    ayatRange: IntRange? = null, // null = tampilkan semua, non-null = ayat target saja
    onDismiss: () -> Unit
) {
    val surahList by vm.surahList.collectAsStateWithLifecycle()
    // Looks up the surah by level and recomputes only when level or the collected list changes;
    // stays null until the list holds that level.
    val surah = remember(level, surahList) { surahList.find { it.level == level } }
    // Starts from an empty list, so until the first emission every ayat counts as not approved.
    val progressList by vm.observeAyatProgressForSelected(level)
        .collectAsStateWithLifecycle(initialValue = emptyList())
    // Hands the list to AyatListContent as a State, so readers see the latest progress at the
    // moment they read it instead of a value captured earlier.
    val progressListState = rememberUpdatedState(progressList)
    // When non-null, RecordModal is composed below the sheet for this ayat number; the modal's
    // close callback sets it back to null.
    var recordAyat by remember { mutableStateOf<Int?>(null) }
    // Set by a card's Rekam; the interstitial ad shows first and RecordModal opens in its onDone.
    val recordRequest = remember { mutableStateOf<Int?>(null) }
    // Passed as mutable state to AyatListContent, which can read and write the currently playing
    // ayat number.
    val currentlyPlayingRef = remember { mutableStateOf<Int?>(null) }
    // Keyed on level, so opening another level always starts back in target-only mode.
    var showAllAyat by remember(level) { mutableStateOf(false) }

    // Keyed only on level, so it runs once per level; if surahList has not loaded yet, the log
    // text uses "-" and is not sent again when the surah arrives.
    LaunchedEffect(level) {
        vm.logActivity(ActivityType.VIEW, "Membuka ${surah?.nama ?: "-"} · daftar ayat")
    }

    // The block must return the disposal handle, so AudioStopOnDispose(vm) supplies it; with the
    // Unit key it is created once and disposed when the sheet leaves composition.
    DisposableEffect(Unit) {
        AudioStopOnDispose(vm)
    }

    val context = LocalContext.current
    // Keyed on the request value, so each new ayat number starts this effect once.
    LaunchedEffect(recordRequest.value) {
        val nomor = recordRequest.value ?: return@LaunchedEffect
        // Clearing right away is what lets the same ayat be requested again, since setting the
        // same number twice would not change the key and would not relaunch.
        recordRequest.value = null
        val activity = context.findActivity()
        // If the context has no activity, the ad step is skipped and the modal opens at once.
        if (activity == null) recordAyat = nomor else AdMobManager.showIfAvailable(activity) { recordAyat = nomor }
    }

    // Returns before drawing anything while the surah is missing; the effects above are already
    // registered, so logging, audio cleanup and pending requests still apply.
    val surahSafe = surah ?: return

    // Tentukan ayat yang dipakai berdasarkan filter range
    val effectiveRange = if (showAllAyat) null else ayatRange
    // Target filter by ayat number, e.g. range 3..5 on a 7-ayat surah keeps ayat 3, 4 and 5.
    val displayAyat: List<AyatContent> = if (effectiveRange != null) {
        surahSafe.ayat.filter { it.nomor in effectiveRange }
    } else {
        surahSafe.ayat
    }

    // Hitung progress relatif berdasarkan displayAyat
    val approvedCount = displayAyat.count { ayat ->
        progressList.find { it.ayatNumber == ayat.nomor }?.status == "DISETUJUI"
    }
    // Ratio over the ayat being shown, e.g. 2 approved of 3 gives about 0.67; an empty list gives
    // 0 instead of dividing by zero.
    val progressFraction = if (displayAyat.isNotEmpty()) {
        approvedCount.toFloat() / displayAyat.size.toFloat()
    } else 0f

    // Covers the whole surah, not just the filtered ones, and defaults to "BELUM_REKAM" when no
    // progress row exists; find takes the first row that matches an ayat number.
    val statusByAyat: Map<Int, String> = surahSafe.ayat.associate { ayat ->
        val p = progressList.find { it.ayatNumber == ayat.nomor }
        ayat.nomor to (p?.status ?: "BELUM_REKAM")
    }

    // Computed over the full surah in order, regardless of the filter; null when every ayat is
    // approved or the surah has none.
    val firstUnapprovedNomor: Int? = surahSafe.ayat.firstOrNull { ayat ->
        statusByAyat[ayat.nomor] != "DISETUJUI"
    }?.nomor

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = Cream
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp, vertical = 4.dp)
                .navigationBarsPadding()
        ) {
            // ── Header ──────────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    Text(surahSafe.nama, style = MaterialTheme.typography.titleLarge, color = TealDark)
                    // E.g. range 3..5 on a 7-ayat surah reads "Surah N · 3 ayat target (dari 7
                    // ayat)".
                    val rangeLabel = if (effectiveRange != null) {
                        "Surah $level · ${displayAyat.size} ayat target (dari ${surahSafe.ayat.size} ayat)"
                    } else {
                        "Surah $level · ${surahSafe.ayat.size} ayat"
                    }
                    Text(rangeLabel, color = Muted, fontSize = 12.sp)
                }

                // ── Badge "Audio Terunduh" ───────────────────────────────
                if (surahSafe.ayat.isNotEmpty() && surahSafe.ayat.all { it.hasAudio }) {
                    // Shown only when every ayat has audio; the isNotEmpty check is needed because
                    // all() is true on an empty list.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(999.dp))
                            .background(SuccessSoft)
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        Text("Audio Terunduh", color = Success, fontSize = 9.5.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }

            // ── Badge ayat target + toggle ───────────────────────────
            if (ayatRange != null) {
                // Depends on the caller's range, not effectiveRange, so the banner and toggle stay
                // visible after switching to all ayat.
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(GoldLight.copy(alpha = 0.5f))
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        if (showAllAyat) "Menampilkan semua ayat surah ini." else "📌 Menampilkan ayat target saja.",
                        color = TealDark, fontSize = 11.sp, fontWeight = FontWeight.Bold
                    )
                    // Flipping this recomputes effectiveRange on the next recomposition, which
                    // changes the list, the counts and the labels together.
                    TextButton(onClick = { showAllAyat = !showAllAyat }) {
                        Text(
                            if (showAllAyat) "Tampilkan target" else "Semua ayat",
                            color = Teal,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            Spacer(Modifier.height(8.dp))
            // Uses the same filtered set as the bar, e.g. "2 dari 3 ayat target disetujui".
            Text(
                "$approvedCount dari ${displayAyat.size} ayat${if (effectiveRange != null) " target" else ""} disetujui",
                color = Teal, fontSize = 12.sp, fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(6.dp))
            // Passed as a lambda, so the indicator reads the current fraction each time it draws.
            LinearProgressIndicator(
                progress = { progressFraction },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .clip(RoundedCornerShape(999.dp)),
                color = Success,
                trackColor = TealSoft
            )
            Spacer(Modifier.height(4.dp))
            Text(
                "Hafalan dikerjakan berurutan dari ayat pertama.",
                color = Muted, fontSize = 10.5.sp
            )
            Spacer(Modifier.height(10.dp))

            // ── Cek kesiapan audio sebelum tampilkan list ────────────
            if (surahSafe.ayat.isEmpty()) {
                // With no ayat synced there is no list to show, so this prompt replaces the audio
                // check.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(WaitBg)
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        "Ayat level ini belum tersinkron ke perangkat.",
                        color = WaitText, fontSize = 11.5.sp,
                        modifier = Modifier.weight(1f)
                    )
                    // LevelSyncAction returns the click handler itself, built from the view model
                    // and level.
                    TextButton(onClick = LevelSyncAction(vm, level)) {
                        Text("Unduh sekarang", color = Teal, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
                Spacer(Modifier.height(10.dp))
            } else {
                // Cannot be true at the same time as the "Audio Terunduh" badge above, since that
                // badge needs every ayat to have audio.
                val missingAudio = surahSafe.ayat.any { !it.hasAudio }
                if (missingAudio) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(WaitBg)
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            "Sebagian audio ayat belum terunduh ke perangkat.",
                            color = WaitText, fontSize = 11.5.sp,
                            modifier = Modifier.weight(1f)
                        )
                        // Uses the retry handler for a partly downloaded level, unlike the full
                        // sync used when no ayat exist.
                        TextButton(onClick = LevelSyncRetryAction(vm, level)) {
                            Text("Unduh", color = Teal, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                }
            }

            // ── Daftar ayat ──────────────────────────────────────────
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                contentPadding = PaddingValues(bottom = 24.dp),
                modifier = Modifier.heightIn(max = 460.dp),
                content = AyatListContent(
                    displayAyat, statusByAyat, firstUnapprovedNomor, progressListState,
                    currentlyPlayingRef, vm, recordRequest
                )
            )
        }
    }

    // Copied to a local val so the null check smart-casts; a delegated var cannot be smart-cast.
    val recordNomor = recordAyat
    if (recordNomor != null) {
        // The number must exist in the surah's ayat, since first() throws when nothing matches;
        // both lookups scan the same full list.
        val teksArab = surahSafe.ayat.first { it.nomor == recordNomor }.teksArab
        val ringkasanMakna = surahSafe.ayat.first { it.nomor == recordNomor }.ringkasanMakna
        // The trailing lambda is RecordModal's close callback and clears recordAyat, which removes
        // the modal.
        RecordModal(
            vm, level, surahSafe.nama, recordNomor, teksArab, ringkasanMakna
        ) { recordAyat = null }
    }
}

/**
 * Draws one ayat from the values it is given. Locking dims the card, swaps the status chip for a
 * lock chip and replaces the action button with a hint.
 */
@Composable
internal fun AyatCard(
    nomor: Int,
    teksArab: String,
    latin: String,
    makna: String,
    hasLocalAudio: Boolean,
    status: String,
    isLocked: Boolean,
    durationSeconds: Int,
    isPlayingRef: Boolean,
    onPlayReference: () -> Unit,
    onPlayOwnRecording: () -> Unit,
    onRecordClick: () -> Unit
) {
    Card(
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isLocked) CardWhite.copy(alpha = 0.6f) else CardWhite
        )
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text("Ayat $nomor", color = Muted, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                if (isLocked) {
                    LockedChip()
                } else {
                    StatusChip(status = status)
                }
            }
            Spacer(Modifier.height(10.dp))
            Text(teksArab, color = if (isLocked) Muted else Ink, style = arabicAyatStyle)
            if (latin.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(latin, color = Muted, fontSize = 11.5.sp, fontStyle = FontStyle.Italic)
            }
            Spacer(Modifier.height(8.dp))
            Text(makna, color = Muted, fontSize = 12.5.sp, lineHeight = 18.sp)
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Priority order: playing shows Coral even if the audio flag is false, otherwise
                // local audio shows Teal, otherwise the disabled LineColor.
                val playBg = when {
                    isPlayingRef -> Coral
                    hasLocalAudio -> Teal
                    else -> LineColor
                }
                // Disabled without local audio, so onPlayReference can fire only when the file is
                // there.
                IconButton(
                    onClick = onPlayReference,
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .background(playBg),
                    enabled = hasLocalAudio
                ) { AyatCardPlayIcon(isPlayingRef, hasLocalAudio) }
                // A positive duration wins; with audio but zero duration, neither label appears.
                if (durationSeconds > 0) {
                    Text("${durationSeconds}s", color = Muted, fontSize = 11.sp)
                } else if (!hasLocalAudio) {
                    Text("Audio belum diunduh", color = Muted, fontSize = 10.sp)
                }
                Spacer(Modifier.weight(1f))
                // Locking overrides status; any status other than the three known strings gets no
                // action button.
                if (isLocked) {
                    Text("Selesaikan ayat sebelumnya dulu", color = Muted, fontSize = 10.5.sp, fontWeight = FontWeight.SemiBold)
                } else if (status == "BELUM_REKAM") {
                    Button(
                        onClick = onRecordClick,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Coral)
                    ) { Text("Rekam", fontSize = 11.sp, fontWeight = FontWeight.Bold) }
                } else if (status == "MENUNGGU_ART") {
                    OutlinedButton(onClick = onPlayOwnRecording, shape = RoundedCornerShape(12.dp)) {
                        Text("Putar rekaman", fontSize = 10.5.sp, fontWeight = FontWeight.Bold)
                    }
                } else if (status == "DISETUJUI") {
                    OutlinedButton(onClick = onPlayOwnRecording, shape = RoundedCornerShape(12.dp)) {
                        Text("Lihat rekaman", fontSize = 10.5.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

@Composable
private fun StatusChip(status: String) {
    // Any status other than the two known strings, including "BELUM_REKAM", shows as "Belum
    // rekam".
    val (bg, fg, label) = when (status) {
        "DISETUJUI" -> Triple(SuccessSoft, Success, "Disetujui")
        "MENUNGGU_ART" -> Triple(WaitBg, WaitText, "Menunggu ART")
        else -> Triple(LineColor, Muted, "Belum rekam")
    }
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(bg)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) { Text(label, color = fg, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
}

@Composable
private fun LockedChip() {
    // Takes the place of StatusChip on locked cards and uses the same pill shape and padding.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(LineColor)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description, so only the text beside the icon is read out.
        Icon(Icons.Default.Lock, null, tint = Muted, modifier = Modifier.size(11.dp))
        Spacer(Modifier.width(4.dp))
        Text("Terkunci", color = Muted, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}
