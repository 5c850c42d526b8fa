package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.unit.dp

import com.evvelio.app.data.db.WeeklyTargetEntity
import com.evvelio.app.ui.theme.cardWhite

/**
 * Header row plus one card: the form card while no weekly target exists, the summary card once one
 * does. target.value is read in both places, so a change recomposes this item.
 */
@Composable
fun LazyItemScope.WeeklyTargetItem(target: State<WeeklyTargetEntity?>, showTargetForm: MutableState<Boolean>) {
    Spacer(Modifier.height(20.dp))
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text("Target Mingguan", style = MaterialTheme.typography.titleMedium)
        // The header button appears only when a target exists; with none, the form is already
        // shown inline below.
        if (target.value != null) {
            // remember keeps one click lambda across recompositions; a click only sets
            // showTargetForm to true.
            TextButton(
                onClick = remember { { showTargetForm.value = true } },
                content = ComposableSingletonsParentZoneScreenKt.lambda_3,
            )
        }
    }
    Spacer(Modifier.height(8.dp))
    if (target.value == null) {
        Card(shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = cardWhite)) {
            targetFormCardContent(showTargetForm)
        }
    } else {
        Card(shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = cardWhite)) {
            targetSummaryCardContent(target)
        }
    }
}
