/*
 * Bottom-sheet form that creates or edits a custom target: a surah chosen by its level, an ayat
 * range inside it, and a reward note and image. The form fields live in local Compose state,
 * seeded once from editTarget. The surah list comes from the view model's flow and drives both the
 * surah menu and the upper bound of the ayat pickers. The final button sends the collected values
 * to updateCustomTarget or saveCustomTarget on the view model and then closes the sheet through
 * onDismiss. AyatDropdown is a private helper that offers one pick from an integer range.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.Teal
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.ui.theme.WaitBg
import com.evvelio.app.ui.theme.WaitText
import com.evvelio.app.viewmodel.AppViewModel

/**
 * Holds all field state for the sheet, and editTarget decides both the starting values and which
 * view-model call the button makes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTargetForm(
    vm: AppViewModel,
    /**
     * null = buat baru. Diisi (target existing) = mode edit — field
     * otomatis terpre-fill, label tombol berubah ke "Simpan Perubahan",
     * dan [AppViewModel.updateCustomTarget] dipanggil alih-alih create baru.
     */
    editTarget: CustomTargetEntity? = null,
    onDismiss: () -> Unit,
) {
    // Context is read here only to be handed to RewardPicker.
    val context = LocalContext.current
    // Collected with lifecycle awareness, so the list can fill in while the sheet is open, and an
    // empty list disables the surah button.
    val surahList by vm.surahList.collectAsStateWithLifecycle()

    val isEditMode = editTarget != null
    // These remember calls have no keys, so values are taken from editTarget only on first
    // composition, and a different editTarget passed later to the same composition does not reset
    // them. A new target starts with no surah, ayat 1-1, an empty note and no image.
    var selectedLevel by remember { mutableStateOf<Int?>(editTarget?.level) }
    var ayatFrom by remember { mutableStateOf(editTarget?.ayatFrom ?: 1) }
    var ayatTo by remember { mutableStateOf(editTarget?.ayatTo ?: 1) }
    var rewardNote by remember { mutableStateOf(editTarget?.rewardNote ?: "") }
    var rewardImage by remember { mutableStateOf(editTarget?.rewardImagePath) }
    var surahDropdownExpanded by remember { mutableStateOf(false) }

    // Recomputed only when the level or the list changes. If no surah in the list has the chosen
    // level, for example before the list has loaded, this is null and the ayat range section stays
    // hidden.
    val selectedSurah = remember(selectedLevel, surahList) {
        surahList.find { it.level == selectedLevel }
    }
    // Number of ayat in the chosen surah, falling back to 1 so the ranges built below stay
    // non-empty when nothing is selected.
    val maxAyat = selectedSurah?.ayat?.size ?: 1

    // Range ayat ganti → reset ke default 1-1, tapi HANYA kalau ganti
    // surah yang dipilih, bukan saat form pertama kali dibuka (state awal
    // sudah di-set dari editTarget di atas). Di-track lewat flag biar
    // initial-nya nggak ke-reset.
    var isFirstCompose by remember { mutableStateOf(true) }
    // Example: an edited target opened with ayat 5-9 keeps 5-9 on this first run, and picking a
    // different surah afterwards turns it into 1-1. Picking the same surah again leaves
    // selectedLevel unchanged, so the effect does not rerun and nothing resets.
    LaunchedEffect(selectedLevel) {
        if (isFirstCompose) {
            isFirstCompose = false
        } else {
            ayatFrom = 1
            ayatTo = 1
        }
    }

    // Dismissing the sheet by swipe or an outside tap calls onDismiss without saving anything.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Cream) {
        // The column scrolls when the form is taller than the sheet, and the navigation-bar inset
        // keeps the save button clear of the system navigation area.
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                text = if (isEditMode) "Ubah Target Khusus" else "Buat Target Khusus",
                color = TealDark,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = "Tandai bagian ayat tertentu untuk didalami, lengkap dengan hadiahnya sendiri.",
                color = Muted,
                fontSize = 11.5.sp,
            )
            Spacer(Modifier.height(16.dp))

            // ── Pilih surah ──
            if (surahList.isEmpty()) {
                // Shown only while no surah data is available, and the surah button below is
                // disabled in the same case, so no level can be picked until the list fills.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(WaitBg)
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        "Belum ada data surat yang tersinkron dari server. Buka tab Peta dan sinkronkan dulu.",
                        color = WaitText,
                        fontSize = 12.sp,
                    )
                }
                Spacer(Modifier.height(14.dp))
            }

            Text("Pilih Surah", color = Muted, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(6.dp))
            Box(contentAlignment = Alignment.TopStart) {
                OutlinedButton(
                    onClick = { surahDropdownExpanded = true },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = surahList.isNotEmpty(),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    if (selectedSurah != null) {
                        Text("${selectedSurah.nama}", maxLines = 1, overflow = TextOverflow.Ellipsis)
                    } else {
                        Text("Pilih surah…", color = Muted)
                    }
                }
                DropdownMenu(
                    expanded = surahDropdownExpanded,
                    onDismissRequest = { surahDropdownExpanded = false },
                ) {
                    // Each entry shows a name and ayat count, and choosing one stores only its
                    // level, which selectedSurah then resolves back to the surah object.
                    surahList.forEach { surah ->
                        DropdownMenuItem(
                            text = {
                                Column {
                                    Text(surah.nama, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                                    Text(
                                        "${surah.ayat.size} ayat",
                                        fontSize = 10.sp,
                                        color = Muted,
                                    )
                                }
                            },
                            onClick = {
                                selectedLevel = surah.level
                                surahDropdownExpanded = false
                            },
                        )
                    }
                }
            }

            // ── Rentang ayat ──
            if (selectedSurah != null) {
                Spacer(Modifier.height(16.dp))
                Text("Rentang Ayat", color = Muted, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(6.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Choosing a start past the current end pulls the end up to match, e.g. range
                    // 3-5 then start 7 gives 7-7, so the range never inverts through this picker.
                    AyatDropdown(
                        label = "Dari Ayat",
                        selected = ayatFrom,
                        range = 1..maxAyat,
                        onSelect = { ayatFrom = it; if (ayatTo < it) ayatTo = it },
                        modifier = Modifier.weight(1f),
                    )
                    // The end list begins at ayatFrom, so only ends at or after the start can be
                    // chosen.
                    AyatDropdown(
                        label = "Sampai Ayat",
                        selected = ayatTo,
                        range = ayatFrom..maxAyat,
                        onSelect = { ayatTo = it },
                        modifier = Modifier.weight(1f),
                    )
                }
                Spacer(Modifier.height(6.dp))
                // A single-ayat range reads "Ayat 3", a wider one reads "Ayat 2-7".
                val rangeLabel = if (ayatFrom == ayatTo) "Ayat $ayatFrom" else "Ayat $ayatFrom-$ayatTo"
                Text(
                    text = "$rangeLabel dari ${selectedSurah.nama}",
                    color = Teal,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            Spacer(Modifier.height(18.dp))
            Text("Hadiah", fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Card(
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = CardWhite),
            ) {
                // The image path and note are held in this form's state, and RewardPicker reports
                // changes back through the two callbacks.
                RewardPicker(
                    imagePath = rewardImage,
                    onImagePicked = { rewardImage = it },
                    note = rewardNote,
                    onNoteChanged = { rewardNote = it },
                    context = context,
                )
            }

            Spacer(Modifier.height(22.dp))
            // Enabled only when a surah level is chosen, which is why selectedLevel!! cannot throw
            // on click. The sheet closes right after the view-model call returns.
            Button(
                onClick = {
                    if (isEditMode) {
                        // In edit mode the id of editTarget picks the row to update, and every
                        // field is sent, not only the ones that changed.
                        vm.updateCustomTarget(
                            id = editTarget.id,
                            level = selectedLevel!!,
                            ayatFrom = ayatFrom,
                            ayatTo = ayatTo,
                            rewardNote = rewardNote,
                            rewardImage = rewardImage,
                        )
                    } else {
                        vm.saveCustomTarget(
                            level = selectedLevel!!,
                            ayatFrom = ayatFrom,
                            ayatTo = ayatTo,
                            rewardNote = rewardNote,
                            rewardImage = rewardImage,
                        )
                    }
                    onDismiss()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = selectedLevel != null,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
            ) {
                Text(if (isEditMode) "Simpan Perubahan" else "Simpan Target Khusus", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Labeled button that shows the current ayat and opens a menu with one entry per value in range.
 * Choosing an entry reports it through onSelect and closes the menu, and selected is displayed as
 * given without being checked against range.
 */
@Composable
private fun AyatDropdown(
    label: String,
    selected: Int,
    range: IntRange,
    modifier: Modifier = Modifier,
    onSelect: (Int) -> Unit,
) {
    // Open state is local to each instance, so the two pickers open and close independently.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier) {
        Text(label, color = Muted, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))
        Box(contentAlignment = Alignment.TopStart) {
            OutlinedButton(
                onClick = { expanded = true },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
            ) { Text("Ayat $selected", fontSize = 12.sp) }
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Builds an item for every value in range, so a long surah yields a long menu and
                // an empty range yields an empty one.
                range.forEach { ayat ->
                    DropdownMenuItem(
                        text = { Text("Ayat $ayat", fontSize = 12.sp) },
                        onClick = { onSelect(ayat); expanded = false },
                    )
                }
            }
        }
    }
}
