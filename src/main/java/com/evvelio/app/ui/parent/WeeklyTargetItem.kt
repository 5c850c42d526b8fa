/*
 * Draws the weekly-target section of a lazy list item: a header, then one of two cards chosen by
 * whether the target State holds a value. With no target, a prompt card offers a button that sets
 * showTargetForm. With a target, the header gains a button that sets the same flag, and the card
 * sums up the surahs, the date range and the main reward. These functions only write the flag and
 * never read it back.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evvelio.app.data.db.WeeklyTargetEntity
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.TealDark
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Reads target.value on each composition, so the header button and the card switch as soon as the
 * State changes between null and a value.
 */
@Composable
fun LazyItemScope.WeeklyTargetItem(target: State<WeeklyTargetEntity?>, showTargetForm: MutableState<Boolean>) {
    Spacer(Modifier.height(20.dp))
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text("Target Mingguan", style = MaterialTheme.typography.titleMedium)
        // The header edit button appears only when a target exists. In the empty state, the card's
        // own button sets the same flag instead.
        if (target.value != null) {
            TextButton(
                onClick = remember { { showTargetForm.value = true } },
                content = ComposableSingletonsParentZoneScreenKt.ubahTextButton,
            )
        }
    }
    Spacer(Modifier.height(8.dp))
    if (target.value == null) {
        // Card content runs in ColumnScope, which is why both helpers are written as ColumnScope
        // extensions.
        Card(shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = CardWhite)) {
            targetFormCardContent(showTargetForm)
        }
    } else {
        Card(shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = CardWhite)) {
            targetSummaryCardContent(target)
        }
    }
}

/** The card while no weekly target exists: a prompt and the button that opens the form. */
@Composable
private fun ColumnScope.targetFormCardContent(showTargetForm: MutableState<Boolean>) {
    Column(Modifier.padding(16.dp)) {
        Text(
            "Belum ada target minggu ini. Tentukan surah yang dihafal beserta hadiahnya.",
            color = Muted,
            fontSize = 12.sp,
        )
        Spacer(Modifier.height(12.dp))
        Button(
            onClick = { showTargetForm.value = true },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
            content = ComposableSingletonsParentZoneScreenKt.buatTargetButton,
        )
    }
}

/** The active weekly target: its surahs, its dates and the main reward. */
@Composable
private fun ColumnScope.targetSummaryCardContent(target: State<WeeklyTargetEntity?>) {
    // Draws nothing if the State is null at this read. The caller only reaches this branch after
    // seeing a value.
    val t = target.value ?: return
    // Uses Indonesian month abbreviations, and the day has no padding: day five prints as 5, not
    // 05.
    val fmt = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.forLanguageTag("id"))
    Column(Modifier.padding(16.dp)) {
        Text(t.surahRangeText, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
        Text(
            "${LocalDate.ofEpochDay(t.startDateEpochDay).format(fmt)} – ${LocalDate.ofEpochDay(t.endDateEpochDay).format(fmt)}",
            color = Muted,
            fontSize = 11.sp,
        )
        Spacer(Modifier.height(8.dp))
        Text("🎁 ${t.mainRewardNote}", fontSize = 12.sp)
    }
}
