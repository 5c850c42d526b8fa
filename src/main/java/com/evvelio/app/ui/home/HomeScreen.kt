/*
 * Builds the home screen for the selected child as one scrolling list, reading all of its data
 * from AppViewModel flows that are collected with lifecycle awareness. HomeScreen stacks these
 * items in order: a header, a summary with the streak, an achieved weekly target card with its
 * rewards, the achieved custom targets, a surah overview, actions, the active target, active
 * custom targets and the pending setoran list. Two local flags open the target detail sheet and
 * the custom target detail sheet. The edit action in each sheet closes it and calls onNavigate
 * with "roadmap". AchievedTargetCard and AchievedCustomTargetCard draw the gold achievement cards,
 * and rewardTierLabel turns a reward tier code into its short label.
 */
package com.evvelio.app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.data.db.RewardMilestoneEntity
import com.evvelio.app.data.db.WeeklyTargetEntity
import com.evvelio.app.ui.roadmap.CustomTargetDetailSheet
import com.evvelio.app.ui.roadmap.TargetDetailSheet
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.GoldLight
import com.evvelio.app.ui.theme.Ink
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.ui.theme.TealSoft
import com.evvelio.app.viewmodel.AppViewModel

@Composable
fun HomeScreen(
    vm: AppViewModel,
    onNavigate: (String) -> Unit,
) {
    // Each flow is collected with collectAsStateWithLifecycle, so collection pauses while the
    // lifecycle is below STARTED and the last value seen is kept; every new emission recomposes
    // HomeScreen.
    val children by vm.children.collectAsStateWithLifecycle()
    val selectedId by vm.selectedChildId.collectAsStateWithLifecycle()
    val child by vm.selectedChild.collectAsStateWithLifecycle()
    val target by vm.activeTargetForSelected.collectAsStateWithLifecycle()
    val pending by vm.pendingSetoranForSelected.collectAsStateWithLifecycle()
    val surahList by vm.surahList.collectAsStateWithLifecycle()
    // Kartu "Target Tercapai" menampilkan target tercapai terbaru.
    val achievedTarget by vm.latestAchievedTargetForSelected.collectAsStateWithLifecycle()
    val achievedRewards by vm.rewardsForLatestAchieved.collectAsStateWithLifecycle()
    // Target khusus per-anak.
    val activeCustomTargets by vm.activeCustomTargetsForSelected.collectAsStateWithLifecycle()
    val achievedCustomTargets by vm.achievedCustomTargetsForSelected.collectAsStateWithLifecycle()
    // Streak setoran untuk summary card.
    val streakDays by vm.streakForSelected.collectAsStateWithLifecycle()
    // These flags use plain remember, not rememberSaveable, so both sheet flags go back to false
    // when the activity is recreated, for example on rotation.
    var showTargetDetail by remember { mutableStateOf(false) }
    var showCustomTargetDetail by remember { mutableStateOf(false) }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Cream)
            .padding(horizontal = 18.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 24.dp),
    ) {
        item { HomeHeader(vm = vm, children = children, selectedId = selectedId) }
        item { ChildSummary(child, streakDays = streakDays) }
        // The weekly achieved card is added only when a latest achieved target exists; when it is
        // null the list goes straight on to the achieved custom items.
        achievedTarget?.let { achieved ->
            item { AchievedTargetCard(achieved, achievedRewards) }
        }
        // Keys must be unique across the whole LazyColumn, and Compose throws on a repeated key.
        // Custom target and setoran ids come from separate tables, so each list prefixes its own.
        items(achievedCustomTargets.size, key = { "achieved-" + achievedCustomTargets[it].id }, contentType = CustomTargetContentTypeAt(NullContentType, achievedCustomTargets)) {
            // These items are built by index, so the key, content type and content lambdas all
            // read the same achievedCustomTargets list; a key such as "achieved-7" cannot clash
            // with "custom-7" or "setoran-7".
            AchievedTargetItem(achievedCustomTargets, it)
        }
        // Ringkasan surat di atas aksi.
        item { ChildSurahSection(child, surahList) }
        item { ChildActions(child, surahList, onNavigate) }
        // The card is composed even when target is null; a tap only sets the flag, and the sheet
        // below also needs a non-null target before it appears.
        item { ActiveTargetCard(target) { showTargetDetail = true } }
        // The header and rows appear only when there is at least one active custom target, so an
        // empty list leaves no header standing alone.
        if (activeCustomTargets.isNotEmpty()) {
            item { ActiveCustomTargetsHeader() }
            items(activeCustomTargets, key = { "custom-" + it.id }) { c ->
                CustomTargetItem(c) { showCustomTargetDetail = true }
            }
        }
        item { PendingSetoranHeader() }
        // The pending header is always shown; an empty list gets one placeholder item in place of
        // rows, so the section never collapses to nothing.
        if (pending.isEmpty()) item { NoPendingSetoran() } else {
            items(pending, key = { "setoran-" + it.id }) { SetoranItem(it) }
        }
    }

    // The sheet shows only while a target exists. If the target turns null, the sheet closes and
    // showTargetDetail is cleared, so a target that comes back later does not reopen it.
    LaunchedEffect(target == null) { if (target == null) showTargetDetail = false }
    // Checking target != null here hides the sheet in the same composition in which the target
    // disappears, before the LaunchedEffect above has run and cleared the flag.
    if (showTargetDetail && target != null) {
        // The edit callback ignores its argument: it closes the sheet and then navigates to the
        // "roadmap" route.
        TargetDetailSheet(
            vm = vm,
            onEdit = { _ ->
                showTargetDetail = false
                onNavigate("roadmap")
            },
            onDismiss = { showTargetDetail = false },
        )
    }
    if (showCustomTargetDetail) {
        // This sheet depends only on its flag; edit ignores both arguments, closes the sheet and
        // routes to "roadmap".
        CustomTargetDetailSheet(
            vm = vm,
            onEdit = { _, _ ->
                showCustomTargetDetail = false
                onNavigate("roadmap")
            },
            onDismiss = { showCustomTargetDetail = false },
        )
    }
}

// Kartu menonjol untuk target mingguan yang sudah tercapai, beserta hadiahnya.
@Composable
private fun AchievedTargetCard(entity: WeeklyTargetEntity, rewards: List<RewardMilestoneEntity>) {
    // The gradient is clipped to the 22 dp rounded shape before the 18 dp inner padding is
    // applied, so the gold fills the corners and the content sits inset inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(Brush.linearGradient(listOf(Gold, GoldLight)))
            .padding(18.dp),
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("🎉", fontSize = 26.sp)
                Spacer(Modifier.width(8.dp))
                Column {
                    Text("Target Tercapai!", color = TealDark, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
                    Text(entity.surahRangeText, color = TealDark, fontSize = 12.sp)
                }
            }
            // Daftar hadiah, berurut menurut tanggal.
            if (rewards.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                Text("Hadiah yang kamu dapat:", color = TealDark, fontSize = 11.5.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(8.dp))
                // sortedBy returns a new list in ascending dateEpochDay order and is stable, so
                // rewards on the same day keep their incoming order; days 19000, 18998, 18999 show
                // as 18998, 18999, 19000. The bottom padding comes before clip and background, so
                // the 6 dp gap lies outside each white row.
                rewards.sortedBy { it.dateEpochDay }.forEach { reward ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 6.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(CardWhite.copy(alpha = 0.9f))
                            .padding(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(TealSoft),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A null or blank imagePath falls back to the gift emoji. Otherwise
                            // Coil loads the path, and ContentScale.Crop fills the 40 dp square,
                            // clipped to the same 10 dp corners as the box behind it.
                            if (!reward.imagePath.isNullOrBlank()) {
                                AsyncImage(
                                    model = reward.imagePath,
                                    contentDescription = "Foto hadiah",
                                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
                                    contentScale = ContentScale.Crop,
                                )
                            } else {
                                Text("🎁", fontSize = 16.sp)
                            }
                        }
                        // weight(1f) gives the text column the width left after the 40 dp image
                        // box and the 10 dp spacing, so long notes wrap instead of widening the
                        // row.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(rewardTierLabel(reward.tier), color = TealDark, fontSize = 11.5.sp, fontWeight = FontWeight.Bold)
                            Text(reward.note, color = Ink, fontSize = 10.5.sp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Maps the three day-before tier codes to short labels, so "H_MINUS_2" gives "H-2". Any unlisted
 * code falls through to "Hadiah Utama", so an unknown tier shows as the main reward instead of
 * failing.
 */
internal fun rewardTierLabel(tier: String): String = when (tier) {
    "H_MINUS_3" -> "H-3"
    "H_MINUS_2" -> "H-2"
    "H_MINUS_1" -> "H-1"
    else -> "Hadiah Utama"
}

// Kartu untuk target khusus yang sudah tercapai, beserta hadiahnya.
@Composable
internal fun AchievedCustomTargetCard(entity: CustomTargetEntity) {
    // Uses the same gold layout as AchievedTargetCard, but the entity carries a single reward, so
    // one white row is drawn with no tier label and no sorting.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(Brush.linearGradient(listOf(Gold, GoldLight)))
            .padding(18.dp),
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("🌙", fontSize = 26.sp)
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text("Target Khusus Tercapai!", color = TealDark, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
                    // The subtitle joins surahName and the entity's own ayatRangeLabel() result
                    // with a middle dot.
                    Text(entity.surahName + " · " + entity.ayatRangeLabel(), color = TealDark, fontSize = 11.5.sp)
                }
            }
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(CardWhite.copy(alpha = 0.9f))
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(TealSoft),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null or blank rewardImagePath shows the gift emoji in place of a photo.
                    if (!entity.rewardImagePath.isNullOrBlank()) {
                        AsyncImage(
                            model = entity.rewardImagePath,
                            contentDescription = "Foto hadiah",
                            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        Text("🎁", fontSize = 16.sp)
                    }
                }
                // weight(1f) lets the note take the rest of the row and wrap, while the image box
                // stays at a fixed 40 dp.
                Text(entity.rewardNote, color = Ink, fontSize = 11.5.sp, modifier = Modifier.weight(1f))
            }
        }
    }
}
