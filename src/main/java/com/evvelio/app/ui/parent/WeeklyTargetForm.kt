/*
 * Holds every field of the form as remembered state inside WeeklyTargetForm, seeded once from
 * existing or from defaults, and derives the level set from whichever mode is on. Small handler
 * factories receive these state holders, so the composable only wires them to widgets.
 * SaveWeeklyTargetAction gets all of the holders plus the view model and the current level set.
 * LevelDropdown, WeeklyRewardRow and TargetDatePicker keep no form state beyond a dropdown's open
 * flag and the picker's own state, and they report choices back through callbacks. Dates stay
 * LocalDate in the form and pass through UTC millis only inside the picker.
 */
package com.evvelio.app.ui.parent

import android.net.Uri
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvelio.app.data.db.WeeklyTargetEntity
import com.evvelio.app.data.model.SurahContent
import com.evvelio.app.ui.components.RewardImageThumbnail
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.Teal
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.viewmodel.AppViewModel
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The pattern gives a short weekday, the day without a leading zero, a short month and a
 * four-digit year, with names in Indonesian through the id locale tag.
 */
private val dateFormat = DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.forLanguageTag("id"))

/**
 * Bottom-sheet form for the weekly target: start and end dates, its levels (a range or levels
 * chosen one by one), and the H-3, H-2, H-1 and main rewards, each a note and an image. Saving
 * replaces the active target; [existing] prefills the dates, the levels and the main reward.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeeklyTargetForm(vm: AppViewModel, existing: WeeklyTargetEntity?, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val surahList by vm.surahList.collectAsStateWithLifecycle()

    // remember has no key, so these initial values are read only once, and passing a different
    // existing later does not reset the form. A new target starts today and ends six days later, a
    // seven-day span counting both ends.
    val startDate = remember { mutableStateOf(existing?.let { LocalDate.ofEpochDay(it.startDateEpochDay) } ?: LocalDate.now()) }
    val endDate = remember { mutableStateOf(existing?.let { LocalDate.ofEpochDay(it.endDateEpochDay) } ?: LocalDate.now().plusDays(6)) }
    val showStartPicker = remember { mutableStateOf(false) }
    val showEndPicker = remember { mutableStateOf(false) }

    // selectedLevels() is evaluated on every recomposition, but only the first read matters,
    // because the remembered states below take it only once.
    val existingLevels = existing?.selectedLevels().orEmpty()
    // A saved selection with gaps reopens in the chosen-levels mode, any other in the range mode.
    val mode = remember {
        // For example, saved levels {2, 3, 5} give a min..max range of {2, 3, 4, 5}, which
        // differs, so the mode is PILIH_LEVEL, while {2, 3, 4} equals its range. An empty set
        // stops at isNotEmpty before min() is reached, so min() never runs on it.
        mutableStateOf(
            if (existingLevels.isNotEmpty() && existingLevels != (existingLevels.min()..existingLevels.max()).toSet()) {
                LevelSelectionMode.PILIH_LEVEL
            } else {
                LevelSelectionMode.RENTANG
            },
        )
    }
    // The range ends default to level 1 for a new target. For an existing one they come from the
    // stored levelFrom and levelTo, not from selectedLevels().
    val levelFrom = remember { mutableStateOf(existing?.levelFrom ?: 1) }
    val levelTo = remember { mutableStateOf(existing?.levelTo ?: 1) }
    val pickedLevels = remember { mutableStateOf(existingLevels) }

    // The H-3, H-2 and H-1 rewards start blank even when editing, because existing supplies only
    // the main reward's note and image.
    val h3Note = remember { mutableStateOf("") }
    val h3Image = remember { mutableStateOf<String?>(null) }
    val h2Note = remember { mutableStateOf("") }
    val h2Image = remember { mutableStateOf<String?>(null) }
    val h1Note = remember { mutableStateOf("") }
    val h1Image = remember { mutableStateOf<String?>(null) }
    val mainNote = remember { mutableStateOf(existing?.mainRewardNote ?: "") }
    val mainImage = remember { mutableStateOf(existing?.mainRewardImagePath) }

    // A range with its start after its end selects nothing, which keeps the save button off.
    val selectedLevels =
        if (mode.value == LevelSelectionMode.RENTANG) (levelFrom.value..levelTo.value).toSet() else pickedLevels.value
    // Both handlers are rebuilt on each recomposition around the same remembered state objects.
    val onModeChange = LevelModeChangeHandler(mode)
    val onLevelToggle = LevelToggleHandler(pickedLevels)

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Cream) {
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // The title depends only on whether existing is null, and so does the save button's
            // label below.
            Text(
                text = if (existing != null) "Ubah Target Mingguan" else "Buat Target Mingguan",
                color = TealDark,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(16.dp))

            // ── Periode ──
            Text("Periode", color = Muted, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedButton(
                    onClick = ShowStartPickerAction(showStartPicker),
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                ) { Text("Mulai: ${startDate.value.format(dateFormat)}", fontSize = 11.sp) }
                OutlinedButton(
                    onClick = ShowEndPickerAction(showEndPicker),
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                ) { Text("Selesai: ${endDate.value.format(dateFormat)}", fontSize = 11.sp) }
            }

            // ── Level ──
            Spacer(Modifier.height(16.dp))
            Text("Level", color = Muted, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = mode.value == LevelSelectionMode.RENTANG,
                    onClick = { onModeChange(LevelSelectionMode.RENTANG) },
                    label = { Text("Rentang Level") },
                )
                FilterChip(
                    selected = mode.value == LevelSelectionMode.PILIH_LEVEL,
                    onClick = { onModeChange(LevelSelectionMode.PILIH_LEVEL) },
                    label = { Text("Pilih Level") },
                )
            }
            Spacer(Modifier.height(8.dp))
            if (mode.value == LevelSelectionMode.RENTANG) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Each dropdown writes only its own end, with no check against the other end.
                    // A reversed pair is caught only through the save button's enabled flag.
                    LevelDropdown("Dari Level", levelFrom.value, surahList, LevelFromChangeHandler(levelFrom), Modifier.weight(1f))
                    LevelDropdown("Sampai Level", levelTo.value, surahList, LevelToChangeHandler(levelTo), Modifier.weight(1f))
                }
            } else {
                // Shows one checkbox row per surah in surahList. Tapping either the row or the box
                // calls onLevelToggle with that surah's level, and the tick is read back from
                // pickedLevels.
                surahList.forEach { surah ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onLevelToggle(surah.level) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(checked = surah.level in pickedLevels.value, onCheckedChange = { onLevelToggle(surah.level) })
                        // LevelLabel(...) returns a composable lambda, and the trailing () invokes
                        // it here. The dropdown below instead passes the same kind of lambda as a
                        // menu item's text.
                        LevelLabel(surah.level, surah.nama)()
                    }
                }
            }
            Spacer(Modifier.height(6.dp))
            // The hint follows the active mode: the range ends in RENTANG and the picked set
            // otherwise, even when the other mode still holds values.
            Text(
                text = if (mode.value == LevelSelectionMode.RENTANG) {
                    vm.surahNameHint(levelFrom.value, levelTo.value)
                } else {
                    vm.surahNamesHint(pickedLevels.value)
                },
                color = Teal,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )

            // ── Hadiah ──
            Spacer(Modifier.height(18.dp))
            Text("Hadiah", fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Card(
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = CardWhite),
            ) {
                // Each reward title is dated back from endDate, so with end date d the rows read
                // d-3, d-2, d-1 and d. All four move whenever the end date changes.
                WeeklyRewardRow(
                    "H-3 · ${endDate.value.minusDays(3).format(dateFormat)}",
                    h3Image.value, H3ImagePickedHandler(context, h3Image),
                    h3Note.value, H3NoteChangeHandler(h3Note), "Hadiah kecil menanti!",
                )
                WeeklyRewardRow(
                    "H-2 · ${endDate.value.minusDays(2).format(dateFormat)}",
                    h2Image.value, H2ImageSaver(context, h2Image),
                    h2Note.value, H2NoteSetter(h2Note), "Terus semangat!",
                )
                WeeklyRewardRow(
                    "H-1 · ${endDate.value.minusDays(1).format(dateFormat)}",
                    h1Image.value, H1ImagePickedHandler(context, h1Image),
                    h1Note.value, H1NoteChangeHandler(h1Note), "Sedikit lagi!",
                )
                WeeklyRewardRow(
                    "Hadiah Utama · ${endDate.value.format(dateFormat)}",
                    mainImage.value, MainImagePickedHandler(context, mainImage),
                    mainNote.value, MainNoteChangeHandler(mainNote), "Hadiah spesial menanti!",
                )
            }

            Spacer(Modifier.height(22.dp))
            // The save action is rebuilt on each recomposition with the current selectedLevels
            // set, while the notes, images and dates go in as state holders. Saving is off
            // whenever the active mode selects no level, either because nothing is ticked or
            // because the range is reversed.
            Button(
                onClick = SaveWeeklyTargetAction(
                    vm, selectedLevels, onDismiss, startDate, endDate,
                    h3Note, h3Image, h2Note, h2Image, h1Note, h1Image, mainNote, mainImage,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = selectedLevels.isNotEmpty(),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
                content = SubmitLabel(isEditMode = existing != null),
            )
        }
    }

    // The date dialogs are composed after the bottom sheet, outside its content. Each shows while
    // its flag is true, and both dismiss and confirm clear that flag.
    if (showStartPicker.value) {
        TargetDatePicker(startDate.value, onDismiss = { showStartPicker.value = false }) {
            startDate.value = it
            showStartPicker.value = false
        }
    }
    if (showEndPicker.value) {
        TargetDatePicker(endDate.value, onDismiss = { showEndPicker.value = false }) {
            endDate.value = it
            showEndPicker.value = false
        }
    }
}

/** Button plus menu for one end of the level range; the caller owns the selected level. */
@Composable
private fun LevelDropdown(
    label: String,
    selected: Int,
    surahList: List<SurahContent>,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The open state is local to each dropdown, so the two range dropdowns open and close
    // independently.
    val expanded = remember { mutableStateOf(false) }
    Column(modifier) {
        Text(label, color = Muted, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))
        Box(contentAlignment = Alignment.TopStart) {
            OutlinedButton(
                onClick = { expanded.value = true },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
            ) {
                // Shows "level. name" for the matching surah. If surahList has no such level, for
                // example when the list is empty, it falls back to "Level n".
                Text(
                    surahList.find { it.level == selected }?.let { "${it.level}. ${it.nama}" } ?: "Level $selected",
                    fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
            // Placing the menu in the same Box as the button anchors the menu to that button.
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                // Each item's click goes through LevelSelectAction with that item's level and the
                // expanded flag.
                surahList.forEach { surah ->
                    DropdownMenuItem(
                        text = LevelLabel(surah.level, surah.nama),
                        onClick = LevelSelectAction(onSelect, surah.level, expanded),
                    )
                }
            }
        }
    }
}

/** One reward step: its title, the image and the note; a blank note saves as [placeholder]. */
@Composable
private fun WeeklyRewardRow(
    title: String,
    image: String?,
    onImagePicked: (Uri) -> Unit,
    note: String,
    onNoteChange: (String) -> Unit,
    placeholder: String,
) {
    // The row keeps no state. The image path and the note come in from the caller, and every
    // change goes out through the two callbacks.
    Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        Text(title, color = TealDark, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            RewardImageThumbnail(image, onImagePicked)
            // The note field takes the width left over after the thumbnail, through weight(1f).
            OutlinedTextField(
                value = note, onValueChange = onNoteChange,
                placeholder = { Text(placeholder, fontSize = 12.sp) },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(10.dp), textStyle = TextStyle(fontSize = 12.sp),
            )
        }
    }
}

/** Date picker dialog starting on [initial]; the picker works in UTC days. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TargetDatePicker(initial: LocalDate, onDismiss: () -> Unit, onConfirm: (LocalDate) -> Unit) {
    // Turns the LocalDate into midnight UTC in epoch millis, the form the Material date picker
    // state takes. Converting at UTC rather than the device zone keeps the preselected day from
    // shifting by one.
    val initialMillis = initial.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    // rememberDatePickerState keeps its selection across recompositions of the dialog;
    // initialMillis only seeds it.
    val state = rememberDatePickerState(initialSelectedDateMillis = initialMillis)
    // Confirmation goes through DatePickerConfirmAction, which receives the state, the starting
    // millis and onConfirm. Batal only dismisses.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = DatePickerConfirmAction(state, initialMillis, onConfirm)) { Text("Pilih") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Batal") } },
    ) { DatePicker(state = state) }
}
