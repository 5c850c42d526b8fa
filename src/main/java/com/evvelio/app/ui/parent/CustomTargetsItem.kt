/*
 * Draws the custom-targets header row inside a lazy list item and, only when the list is empty, a
 * placeholder card. The header's add button clears editingCustomTarget and then sets
 * showCustomTargetForm. editCustomTargetAction writes this same pair of states, but fills in a
 * chosen target. So both paths open one form, either with an entity or without one.
 */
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

import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.ui.theme.CardWhite

/**
 * The three states are passed in by the caller. This item reads customTargets and writes only the
 * other two. The add-button lambda is held in remember, so it stays the same across
 * recompositions.
 */
@Composable
fun LazyItemScope.CustomTargetsItem(
    editingCustomTarget: MutableState<CustomTargetEntity?>,
    showCustomTargetForm: MutableState<Boolean>,
    customTargets: State<List<CustomTargetEntity>>,
) {
    Spacer(Modifier.height(20.dp))
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text("Target Khusus", style = MaterialTheme.typography.titleMedium)
        // Opens the form for a new custom target
        TextButton(onClick = remember {
            {
                // This is cleared first so that an entity left over from an earlier edit does not
                // carry into the form for a new target.
                editingCustomTarget.value = null
                showCustomTargetForm.value = true
            }
        }, content = ComposableSingletonsParentZoneScreenKt.tambahTextButton)
    }
    Spacer(Modifier.height(8.dp))
    // Only the empty case gets a card here. A non-empty list adds nothing after the header.
    if (customTargets.value.isEmpty()) {
        Card(shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = CardWhite), content = ComposableSingletonsParentZoneScreenKt.emptyTargetCard)
    }
}
