package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.evvelio.app.data.db.WeeklyTargetEntity
import com.evvelio.app.ui.components.EmptyState
import com.evvelio.app.ui.home.epochDayRange
import com.evvelio.app.ui.home.playButtonLabel
import com.evvelio.app.ui.home.rewardTierLabel
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.Ink
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.ui.theme.TealSoft
import com.evvelio.app.viewmodel.AppViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Detail target mingguan aktif anak terpilih beserta hadiah bertahapnya (H-3, H-2, H-1, utama).
 * The button hands the target to onEdit.
 */
@Composable
fun TargetDetailSheet(vm: AppViewModel, onEdit: (WeeklyTargetEntity) -> Unit, onDismiss: () -> Unit) {
    val target by vm.activeTargetForSelected.collectAsStateWithLifecycle()
    val rewards by vm.rewardsForActiveTarget.collectAsStateWithLifecycle()

    TargetSheetFrame("Target Minggu Ini", onDismiss) {
        val t = target
        if (t == null) {
            EmptyState("Belum ada target minggu ini.")
        } else {
            Text(t.surahRangeText, color = Ink, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(epochDayRange(t.startDateEpochDay, t.endDateEpochDay), color = Muted, fontSize = 12.sp)
            Spacer(Modifier.height(14.dp))
            Text("Hadiah bertahap", color = Muted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            // Earliest date first; the main reward falls on the last day.
            rewards.sortedBy { it.dateEpochDay }.forEach { reward ->
                val day = LocalDate.ofEpochDay(reward.dateEpochDay)
                    .format(DateTimeFormatter.ofPattern("EEEE, d MMM", Locale("id")))
                RewardDetailRow(rewardTierLabel(reward.tier), day, reward.note, reward.imagePath)
            }
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = { onEdit(t) },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
                content = playButtonLabel,
            )
        }
    }
}

/** The frame both target sheets share: a cream bottom sheet with a title over a scrolling column. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TargetSheetFrame(title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Cream) {
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(bottom = 24.dp)
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
        ) {
            Text(title, color = TealDark, style = MaterialTheme.typography.titleLarge)
            content()
        }
    }
}

/** Satu baris hadiah: foto (atau 🎁), label, keterangan waktu, dan catatannya. */
@Composable
internal fun RewardDetailRow(label: String, caption: String, note: String, imagePath: String?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 6.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(CardWhite)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(
            modifier = Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)).background(TealSoft),
            contentAlignment = Alignment.Center,
        ) {
            if (!imagePath.isNullOrBlank()) {
                AsyncImage(
                    model = imagePath,
                    contentDescription = "Foto hadiah",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Text("🎁", fontSize = 16.sp)
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(label, color = TealDark, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text(caption, color = Muted, fontSize = 10.5.sp)
            Text(note, color = Ink, fontSize = 11.5.sp)
        }
    }
}
