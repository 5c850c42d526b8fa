/*
 * Home screen building blocks. HomeHeader is the only one that reads AppViewModel: it collects
 * familyName and sends chip taps to vm.selectChild. The others take their data as parameters.
 * ChildSummary shows an empty message for a null child, while ChildSurahSection and
 * ActiveLevelCard (reached through ChildActions) fall back to level 1. The LazyItemScope
 * extensions can only be called inside a lazy list item scope. epochDayRange is a plain function
 * that formats a weekly target's start and end days.
 */
package com.evvelio.app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvelio.app.data.db.ChildEntity
import com.evvelio.app.data.db.SetoranEntity
import com.evvelio.app.data.db.WeeklyTargetEntity
import com.evvelio.app.data.model.SurahContent
import com.evvelio.app.ui.components.EmptyState
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.Ink
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.Success
import com.evvelio.app.ui.theme.Teal
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.ui.theme.TealSoft
import com.evvelio.app.ui.theme.WaitBg
import com.evvelio.app.ui.theme.WaitText
import com.evvelio.app.viewmodel.AppViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Nama keluarga dan chip untuk berganti anak terpilih. */
@Composable
internal fun HomeHeader(vm: AppViewModel, children: List<ChildEntity>, selectedId: String?) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and the
    // header recomposes on each new family name.
    val familyName by vm.familyName.collectAsStateWithLifecycle()
    Column {
        Text("Assalamu'alaikum 👋", color = Muted, fontSize = 13.sp)
        Text(familyName, color = TealDark, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold)
        // With no children the chip row is left out entirely, so only the greeting and the family
        // name show.
        if (children.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            // horizontalScroll lets many chips run off the side instead of being squeezed into the
            // width.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                children.forEach { c ->
                    val isSelected = c.id == selectedId
                    // A chip is highlighted only when its id equals selectedId, so a null or
                    // unknown selectedId highlights none. clip comes before background and
                    // clickable, so the pill shape bounds both. The final padding is inside the
                    // pill.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(999.dp))
                            .background(if (isSelected) Teal else CardWhite)
                            .clickable { vm.selectChild(c.id) }
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(c.avatar, fontSize = 14.sp)
                        Spacer(Modifier.width(6.dp))
                        Text(c.name, color = if (isSelected) Color.White else Ink, fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/** Ringkasan anak terpilih: avatar, level, dan streak setoran. */
@Composable
internal fun ChildSummary(child: ChildEntity?, streakDays: Int) {
    // The spacer comes before the null check, so the gap above appears for both the empty message
    // and the summary.
    Spacer(Modifier.height(14.dp))
    // The early return lets the rest of the function use child as non-null through smart casting.
    if (child == null) {
        EmptyState("Belum ada anak. Tambahkan anak di Ruang Orang Tua.")
        return
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(CardWhite)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(52.dp).clip(CircleShape).background(TealSoft),
            contentAlignment = Alignment.Center,
        ) { Text(child.avatar, fontSize = 26.sp) }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the name column all remaining width, which pushes the streak column to
        // the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text("Hafalan ${child.name}", color = Ink, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
            Text("Level ${child.currentLevel}", color = Muted, fontSize = 12.sp)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("🔥 $streakDays", color = Gold, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
            Text("hari beruntun", color = Muted, fontSize = 10.5.sp)
        }
    }
}

/** Ringkasan surat: berapa surat di bawah level anak yang sudah dilewati. */
@Composable
internal fun ChildSurahSection(child: ChildEntity?, surahList: List<SurahContent>) {
    // Nothing to summarise until the surah list has loaded.
    if (surahList.isEmpty()) return
    // Example: level 3 with five surahs at levels 1 to 5 counts levels 1 and 2. That gives done =
    // 2, the text "2 dari 5 surat selesai" and progress 0.4. A null child counts from level 1, so
    // done is 0 unless a surah has a level below 1.
    val level = child?.currentLevel ?: 1
    val done = surahList.count { it.level < level }
    Spacer(Modifier.height(14.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(CardWhite)
            .padding(16.dp),
    ) {
        Text("Perjalanan Hafalan", color = TealDark, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Text("$done dari ${surahList.size} surat selesai", color = Muted, fontSize = 12.sp)
        Spacer(Modifier.height(8.dp))
        // The early return above guarantees size is at least 1, so there is no division by zero.
        // count never exceeds size, so progress stays between 0 and 1.
        LinearProgressIndicator(
            progress = { done.toFloat() / surahList.size },
            modifier = Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(999.dp)),
            color = Success,
            trackColor = TealSoft,
        )
    }
}

/** Kartu level aktif dengan tombol lanjut belajar. */
@Composable
internal fun LazyItemScope.ChildActions(child: ChildEntity?, surahList: List<SurahContent>, onNavigate: (String) -> Unit) {
    // rememberUpdatedState wraps each argument in a State that is refreshed with the latest value
    // on every recomposition. ActiveLevelCard reads .value itself.
    ActiveLevelCard(rememberUpdatedState(child), rememberUpdatedState(surahList), onNavigate)
}

/** Target mingguan aktif; ketukan membuka detailnya. Tanpa target, tampil pesan kosong. */
@Composable
internal fun ActiveTargetCard(target: WeeklyTargetEntity?, onClick: () -> Unit) {
    Spacer(Modifier.height(18.dp))
    Text("Target Minggu Ini", style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(8.dp))
    // enabled follows target, so an empty card ignores taps. disabledContainerColor matches the
    // enabled colour, so the card is not greyed out.
    Card(
        onClick = onClick,
        enabled = target != null,
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = CardWhite, disabledContainerColor = CardWhite),
    ) {
        if (target == null) {
            noTargetEmptyState()
        } else {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(target.surahRangeText, color = Ink, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                // The target stores its dates as epoch-day counts, which epochDayRange turns back
                // into dates.
                Text(epochDayRange(target.startDateEpochDay, target.endDateEpochDay), color = Muted, fontSize = 11.5.sp)
                Spacer(Modifier.height(8.dp))
                Text("🎁 ${target.mainRewardNote}", color = TealDark, fontSize = 12.sp)
                Text("Ketuk untuk melihat hadiah bertahap", color = Muted, fontSize = 10.5.sp)
            }
        }
    }
}

/** Contoh: "3 Mar - 9 Mar". */
internal fun epochDayRange(startEpochDay: Long, endEpochDay: Long): String {
    // The formatter is built on each call. Pattern "d" prints the day without a leading zero, and
    // the Indonesian locale supplies short Indonesian month names.
    val fmt = DateTimeFormatter.ofPattern("d MMM", Locale("id"))
    // LocalDate.ofEpochDay counts days from the ISO epoch. Start and end are formatted separately
    // and joined with " - ".
    return LocalDate.ofEpochDay(startEpochDay).format(fmt) + " - " + LocalDate.ofEpochDay(endEpochDay).format(fmt)
}

/**
 * These three wrap specialTargetTitle, pendingApprovalTitle and noPendingEmptyState as
 * LazyItemScope extensions, so they can be called as lazy list items.
 */
@Composable
internal fun LazyItemScope.ActiveCustomTargetsHeader() = specialTargetTitle()

@Composable
internal fun LazyItemScope.PendingSetoranHeader() = pendingApprovalTitle()

@Composable
internal fun LazyItemScope.NoPendingSetoran() = noPendingEmptyState()

/** Satu setoran yang menunggu persetujuan orang tua. */
@Composable
internal fun SetoranItem(setoran: SetoranEntity) {
    // The first padding sits outside clip and background, leaving an 8.dp gap below each card. The
    // 12.dp padding after background is inner spacing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(CardWhite)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("🎙️", fontSize = 16.sp)
        Spacer(Modifier.width(8.dp))
        Column(Modifier.weight(1f)) {
            Text("${setoran.surahName} · Ayat ${setoran.ayatNumber}", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            // durationSeconds is shown as a whole number with an "s" suffix.
            Text("Durasi ${setoran.durationSeconds}s", color = Muted, fontSize = 10.5.sp)
        }
        // The badge always reads "Menunggu" and does not look at any field of the setoran.
        Text(
            "Menunggu",
            modifier = Modifier.clip(RoundedCornerShape(999.dp)).background(WaitBg).padding(horizontal = 8.dp, vertical = 3.dp),
            color = WaitText,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
