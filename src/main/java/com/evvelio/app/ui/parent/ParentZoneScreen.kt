/*
 * Builds the parent area, which can be locked behind a 4-digit PIN and, once open, shows one
 * scrolling list with child selection, the weekly and custom targets, pending setoran to review,
 * recent history and the activity log. All data comes from AppViewModel flows, collected in a
 * lifecycle-aware way, and every action goes back through calls on the same view model:
 * selectChild, verifyPin, approveSetoran and rejectSetoran. ParentZoneContent keeps local flags
 * that decide which sheet or form appears over the list. Each sheet's close callback clears its
 * own flag. The row composables are internal, so other screens in the module can call them.
 */
package com.evvelio.app.ui.parent

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvelio.app.data.db.ActivityLogEntity
import com.evvelio.app.data.db.ChildEntity
import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.data.db.SetoranEntity
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Coral
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.Ink
import com.evvelio.app.ui.theme.LineColor
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.Night
import com.evvelio.app.ui.theme.Night3
import com.evvelio.app.ui.theme.Success
import com.evvelio.app.ui.theme.Teal
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.ui.theme.TealSoft
import com.evvelio.app.viewmodel.AppViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Ruang Orang Tua: gate PIN, pilih anak, target, review setoran, riwayat. */
@Composable
fun ParentZoneScreen(vm: AppViewModel) {
    // The current pinEnabled value only seeds unlocked on first composition. rememberSaveable then
    // keeps the unlocked state across configuration changes, so a later change to pinEnabled does
    // not re-lock a zone that is already open.
    val pinEnabled by vm.pinEnabled.collectAsStateWithLifecycle()
    var unlocked by rememberSaveable { mutableStateOf(!pinEnabled) }

    // Jika PIN dinonaktifkan, Ruang ini langsung terbuka.
    LaunchedEffect(pinEnabled) { if (!pinEnabled) unlocked = true }

    // Checking pinEnabled here, and not only unlocked, shows the content in the same frame the PIN
    // is turned off, without waiting for the LaunchedEffect above to run.
    if (pinEnabled && !unlocked) {
        PinGateScreen(vm) { unlocked = true }
    } else {
        ParentZoneContent(vm)
    }
}

@Composable
private fun PinGateScreen(vm: AppViewModel, onUnlocked: () -> Unit) {
    // pin and error use plain remember, so a rotation clears the typed digits and the error line.
    var pin by remember { mutableStateOf("") }
    var error by remember { mutableStateOf(false) }
    // Holds the horizontal offset in dp that moves the text field during the wrong-PIN shake; 0
    // means at rest.
    val shake = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(verticalGradientBrush(Night3, Night)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(Icons.Default.Lock, contentDescription = null, tint = TealDark, modifier = Modifier.size(40.dp))
        Spacer(Modifier.height(10.dp))
        Text("Ruang Orang Tua Terkunci", color = Ink, style = MaterialTheme.typography.titleLarge)
        Text("Masukkan PIN 4 digit", color = Muted, fontSize = 12.sp)
        Spacer(Modifier.height(20.dp))
        // The onValueChange filter drops any edit that would give more than 4 characters or any
        // non-digit. For example, pasting "12a4" is ignored as a whole and the field keeps its old
        // text. Any accepted edit also hides the error message.
        OutlinedTextField(
            value = pin,
            onValueChange = { v -> if (v.length <= 4 && v.all { it.isDigit() }) { pin = v; error = false } },
            modifier = Modifier.width(180.dp).offset(x = shake.value.dp),
            textStyle = androidx.compose.ui.text.TextStyle(
                color = Ink, fontSize = 24.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                letterSpacing = 8.sp,
            ),
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Ink, unfocusedTextColor = Ink,
                focusedBorderColor = Teal, unfocusedBorderColor = LineColor,
            ),
        )
        if (error) {
            Spacer(Modifier.height(8.dp))
            Text("PIN salah, coba lagi.", color = Coral, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(18.dp))
        // The button is enabled only at exactly 4 digits. Clearing pin after a wrong try therefore
        // disables it again until a new PIN is typed.
        Button(
            onClick = {
                scope.launch {
                    // verifyPin runs inside a coroutine from rememberCoroutineScope, so it may
                    // suspend. The animation below also needs that coroutine.
                    if (vm.verifyPin(pin)) {
                        onUnlocked()
                    } else {
                        // On a wrong PIN, the error is shown and the input is cleared before the
                        // shake, so the user can start retyping while the field still moves.
                        error = true; pin = ""
                        // Each of the 4 repeats is two 50 ms tweens, to +10 dp and then to -10 dp.
                        // Together with the final return to 0, that is 9 tweens, so the shake
                        // lasts about 450 ms.
                        repeat(4) { shake.animateTo(10f, androidx.compose.animation.core.tween(50)); shake.animateTo(-10f, androidx.compose.animation.core.tween(50)) }
                        shake.animateTo(0f, androidx.compose.animation.core.tween(50))
                    }
                }
            },
            enabled = pin.length == 4,
            colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
            shape = RoundedCornerShape(14.dp),
        ) { Text("Buka") }
    }
}

/** Gradasi vertikal dari [top] ke [bottom]. */
@Composable
private fun verticalGradientBrush(top: Color, bottom: Color): Brush = Brush.verticalGradient(listOf(top, bottom))

@Composable
private fun ParentZoneContent(vm: AppViewModel) {
    // Each vm flow becomes Compose state here; collection pauses while the lifecycle is below
    // STARTED.
    val children by vm.children.collectAsStateWithLifecycle()
    val selectedId by vm.selectedChildId.collectAsStateWithLifecycle()
    val selectedChild by vm.selectedChild.collectAsStateWithLifecycle()
    val pending by vm.pendingSetoranForSelected.collectAsStateWithLifecycle()
    val history by vm.historyForSelected.collectAsStateWithLifecycle()
    // The target items below take the state objects themselves.
    val activeTargetState = vm.activeTargetForSelected.collectAsStateWithLifecycle()
    val activeTarget by activeTargetState
    val customTargetsState = vm.activeCustomTargetsForSelected.collectAsStateWithLifecycle()
    val customTargets by customTargetsState
    val activityLog by vm.activityLogForSelected.collectAsStateWithLifecycle()

    var showAddChild by remember { mutableStateOf(false) }
    var showEditChild by remember { mutableStateOf(false) }
    // Each flag is kept both as a State object, handed to the list items so they can read and set
    // it, and as a delegated var for use in this function.
    val showTargetFormState = remember { mutableStateOf(false) }
    var showTargetForm by showTargetFormState
    val showCustomTargetFormState = remember { mutableStateOf(false) }
    var showCustomTargetForm by showCustomTargetFormState
    // Holds the custom target being edited. Null while the form is open means the form has no
    // existing target to start from.
    val editingCustomTargetState = remember { mutableStateOf<CustomTargetEntity?>(null) }
    var editingCustomTarget by editingCustomTargetState
    // Holds the setoran whose playback sheet is open; null keeps the sheet closed.
    var playing by remember { mutableStateOf<SetoranEntity?>(null) }

    // The header, the target sections, the pending, history and activity sections all live in this
    // one LazyColumn, so they scroll together as one list.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Cream).padding(horizontal = 18.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 28.dp),
    ) {
        // The child selector only raises flags through its callbacks. The sheets themselves are
        // drawn below the list.
        item {
            ChildSelectorItem(
                vm = vm,
                children = children,
                selectedId = selectedId,
                selectedChild = selectedChild,
                onAddChild = { showAddChild = true },
                onEditChild = { showEditChild = true },
            )
        }
        item { WeeklyTargetItem(target = activeTargetState, showTargetForm = showTargetFormState) }
        item {
            CustomTargetsItem(
                editingCustomTarget = editingCustomTargetState,
                showCustomTargetForm = showCustomTargetFormState,
                customTargets = customTargetsState,
            )
        }
        // Keys must be unique across the whole LazyColumn, not just within this block. Item keys
        // here and below come from entity ids, each list with its own prefix.
        items(
            customTargets.size,
            key = { customTargetKey(customTargets[it]) },
            itemContent = ParentZoneCustomTargetItem(customTargets, editingCustomTargetState, showCustomTargetFormState, vm),
        )
        // The title and empty-state items come from lambdas held in
        // ComposableSingletonsParentZoneScreenKt and are added without keys.
        item(content = ComposableSingletonsParentZoneScreenKt.pendingTitleItem)
        if (pending.isEmpty()) {
            item(content = ComposableSingletonsParentZoneScreenKt.emptyPendingItem)
        } else {
            // Pending cards are keyed by "setoran_" plus the entity id. Approve and reject go
            // straight to the view model by id, and Play opens the playback sheet for that
            // setoran. If no child is selected, the card falls back to "🧒" and "-".
            items(pending, key = { "setoran_${it.id}" }) { s ->
                SetoranReviewCard(
                    setoran = s,
                    childAvatar = selectedChild?.avatar ?: "🧒",
                    childName = selectedChild?.name ?: "-",
                    onPlay = { playing = s },
                    onApprove = { vm.approveSetoran(s.id) },
                    onReject = { vm.rejectSetoran(s.id) },
                )
            }
        }
        item(content = ComposableSingletonsParentZoneScreenKt.historyTitleItem)
        // Only the first 10 history entries are shown, in the order the view model supplies.
        // take(10) on a shorter list returns all of it, for example 3 rows for 3 entries.
        if (history.isEmpty()) item(content = ComposableSingletonsParentZoneScreenKt.emptyHistoryItem) else items(history.take(10), key = { "riwayat_${it.id}" }) { s -> HistoryRow(s) }
        item { ActivityHeaderItem(selectedChild) }
        // The activity log has no limit; every entry becomes a row keyed by "log_" plus its id.
        if (activityLog.isEmpty()) item(content = ComposableSingletonsParentZoneScreenKt.emptyActivityItem) else items(activityLog, key = { "log_${it.id}" }) { a -> ActivityLogRow(a) }
    }

    // The sheets are drawn after the LazyColumn, so they compose on top of the list. Each one gets
    // a callback that clears the flag that opened it.
    if (showAddChild) AddChildSheet(vm) { showAddChild = false }
    // The edit sheet needs a selected child. While selectedChild is null it is not shown, even if
    // showEditChild is true.
    selectedChild?.let {
        if (showEditChild) EditChildSheet(vm, it) { showEditChild = false }
    }
    if (showTargetForm) WeeklyTargetForm(vm, activeTarget) { showTargetForm = false }
    if (showCustomTargetForm) {
        // Closing the custom target form also resets editingCustomTarget. Without that reset, a
        // later open would start from the last edited target.
        CustomTargetForm(vm, editingCustomTarget) {
            showCustomTargetForm = false
            editingCustomTarget = null
        }
    }
    // The playback sheet has the same approve and reject actions as the review card. Only
    // onDismiss sets playing back to null.
    playing?.let { s ->
        SetoranPlaybackSheet(
            vm = vm,
            setoran = s,
            childAvatar = selectedChild?.avatar ?: "🧒",
            childName = selectedChild?.name ?: "-",
            onApprove = { vm.approveSetoran(s.id) },
            onReject = { vm.rejectSetoran(s.id) },
            onDismiss = { playing = null },
        )
    }
}

/**
 * Header of the zone: one chip per child (a tap selects it), a chip that adds a child, and the
 * selected child's line with its "Edit Profil" button.
 */
@Composable
private fun ChildSelectorItem(
    vm: AppViewModel,
    children: List<ChildEntity>,
    selectedId: String?,
    selectedChild: ChildEntity?,
    onAddChild: () -> Unit,
    onEditChild: () -> Unit,
) {
    // Header texts sit directly in the list item, with no wrapping Column, so they stack in the
    // item's default layout.
    Text("Ruang Orang Tua", color = TealDark, style = MaterialTheme.typography.titleLarge)
    Text("Tinjau setoran, atur target, dan kelola profil anak.", color = Muted, fontSize = 12.sp)
    Spacer(Modifier.height(14.dp))
    // The chip row scrolls horizontally, so any number of children stays on one line and the add
    // chip always comes last.
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A chip is highlighted when its id equals selectedId. Tapping it only calls
        // vm.selectChild, and the highlight follows once the selectedChildId flow emits.
        children.forEach { child ->
            val selected = child.id == selectedId
            // RoundedCornerShape(50) uses a 50 percent corner, which gives the chip a pill shape
            // at any width.
            Row(
                Modifier
                    .clip(RoundedCornerShape(50))
                    .background(if (selected) Teal else CardWhite)
                    .clickable { vm.selectChild(child.id) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(child.avatar, fontSize = 15.sp)
                Spacer(Modifier.width(6.dp))
                Text(child.name, color = if (selected) Color.White else Ink, fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
            }
        }
        Row(
            Modifier
                .clip(RoundedCornerShape(50))
                .background(TealSoft)
                .clickable(onClick = onAddChild)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Default.Add, contentDescription = null, tint = Teal, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(4.dp))
            Text("Tambah Anak", color = Teal, fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
        }
    }
    // The name, level and Edit Profil line appears only while a child is selected.
    selectedChild?.let { child ->
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the name and level take the free width, which keeps the edit button
            // at the right edge.
            Text("${child.name} · Level ${child.currentLevel}", color = Muted, fontSize = 12.sp, modifier = Modifier.weight(1f))
            TextButton(onClick = onEditChild, content = ComposableSingletonsParentZoneScreenKt.editProfilButton)
        }
    }
}

/** One custom target inside its card: surah and ayat range, the reward, edit and delete. */
@Composable
internal fun CustomTargetRow(ct: CustomTargetEntity, onEdit: () -> Unit, onDelete: () -> Unit) {
    // The text column has weight 1f, so it takes the free space and the edit and delete buttons
    // stay at the right even with a long surah name.
    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${ct.surahName} · ${ct.ayatRangeLabel()}", fontSize = 13.sp, fontWeight = FontWeight.ExtraBold)
            Text("🎁 ${ct.rewardNote}", color = Muted, fontSize = 11.sp)
        }
        IconButton(onClick = onEdit, content = ComposableSingletonsParentZoneScreenKt.editIcon)
        IconButton(onClick = onDelete, content = ComposableSingletonsParentZoneScreenKt.deleteIcon)
    }
}

/** Title of the activity log, naming the selected child when there is one. */
@Composable
private fun ActivityHeaderItem(child: ChildEntity?) {
    Spacer(Modifier.height(16.dp))
    Text(child?.let { "Aktivitas ${it.name}" } ?: "Aktivitas", style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(8.dp))
}

/** The child a setoran came from: avatar in a small circle, then the name. */
@Composable
internal fun ChildAvatarName(avatar: String, name: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A fixed 30 dp circle keeps avatars of different widths the same size.
        Box(
            Modifier.size(30.dp).clip(CircleShape).background(TealSoft),
            contentAlignment = Alignment.Center,
        ) { Text(avatar, fontSize = 15.sp) }
        Spacer(Modifier.width(8.dp))
        Text(name, fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Review card for one pending setoran: child, surah and ayat, duration, an advisory banner only
 * when setoranAdvisoryFor returns non-null, a play button and two equal-width buttons to request a
 * redo or approve. It holds no state and only forwards taps to the given callbacks.
 */
@Composable
internal fun SetoranReviewCard(
    setoran: SetoranEntity,
    childAvatar: String,
    childName: String,
    onPlay: () -> Unit,
    onApprove: () -> Unit,
    onReject: () -> Unit,
) {
    Card(
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = CardWhite),
    ) {
        Column(Modifier.padding(14.dp)) {
            ChildAvatarName(childAvatar, childName)
            Spacer(Modifier.height(10.dp))
            Text("${setoran.surahName} · Ayat ${setoran.ayatNumber}", fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
            // durationSeconds is printed as-is with an "s" suffix; 75 shows as "Durasi 75s".
            Text("Durasi ${setoran.durationSeconds}s", color = Muted, fontSize = 11.sp)
            setoranAdvisoryFor(setoran)?.let { adv ->
                Spacer(Modifier.height(8.dp))
                SetoranAdvisoryBanner(adv)
            }
            Spacer(Modifier.height(10.dp))
            OutlinedButton(
                onClick = onPlay,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
            ) { Text("▶ Dengarkan & beri catatan") }
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(
                    onClick = onReject,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = Coral),
                ) { Text("Minta Ulang") }
                Button(
                    onClick = onApprove,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Success),
                ) { Text("Setujui") }
            }
        }
    }
}

@Composable
internal fun HistoryRow(entity: SetoranEntity) {
    // Only the exact string "DISETUJUI" counts as approved. Any other status, including a
    // different letter case, shows 🔁 and "Diminta ulang".
    val approved = entity.status == "DISETUJUI"
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(CardWhite).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(if (approved) "✅" else "🔁", fontSize = 16.sp)
        Spacer(Modifier.width(8.dp))
        Column(Modifier.weight(1f)) {
            Text("${entity.surahName} · Ayat ${entity.ayatNumber}", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text(if (approved) "Disetujui" else "Diminta ulang", color = Muted, fontSize = 10.5.sp)
        }
    }
}

@Composable
internal fun ActivityLogRow(entry: ActivityLogEntity) {
    // The first relative time is computed at once, so the row never shows an empty line before the
    // effect runs.
    var relativeTime by remember { mutableStateOf(formatTimeAgo(entry.timestamp)) }
    // Keyed on entry.id, the loop restarts when the row shows another entry. It stops when the row
    // leaves composition. In between it recomputes the label every 15 s, so "Baru saja" turns into
    // "N detik lalu" without new data.
    LaunchedEffect(entry.id) {
        while (true) {
            relativeTime = formatTimeAgo(entry.timestamp)
            delay(15_000)
        }
    }

    // The entry types LISTEN, RECORD and VIEW each get their own icon. Any other type, including
    // an unknown one, falls back to the Send icon.
    val icon = when (entry.type) {
        "LISTEN" -> Icons.Default.VolumeUp
        "RECORD" -> Icons.Default.Mic
        "VIEW" -> Icons.Default.Visibility
        else -> Icons.Default.Send
    }
    // The tints follow the same type split. LISTEN and RECORD use fixed ARGB literals, and the
    // fallback tint is Success.
    val tint = when (entry.type) {
        "LISTEN" -> Color(0xFF3355CC)
        "RECORD" -> Color(0xFFD9482F)
        "VIEW" -> Teal
        else -> Success
    }

    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(CardWhite).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(entry.text, fontSize = 12.sp)
            Text(relativeTime, color = Muted, fontSize = 10.5.sp)
        }
    }
}

/**
 * The age in milliseconds is divided with whole-number steps, so each unit rounds down. For
 * example, 90 s gives "1 menit lalu", 7,200 s gives "2 jam lalu" and 200,000 s gives "2 hari
 * lalu".
 */
private fun formatTimeAgo(ts: Long): String {
    val diffMs = System.currentTimeMillis() - ts
    val sec = diffMs / 1000
    return when {
        // Anything under 5 s counts as "Baru saja", including a timestamp in the future, because a
        // negative difference also falls below 5.
        sec < 5 -> "Baru saja"
        sec < 60 -> "$sec detik lalu"
        sec < 3600 -> "${sec / 60} menit lalu"
        sec < 86400 -> "${sec / 3600} jam lalu"
        else -> "${sec / 86400} hari lalu"
    }
}
