/*
 * Builds the content for each index of a lazy list that shows each custom target in a white
 * rounded card. Editing goes through shared state: the edit action stores the target and raises
 * the form flag, so any composable reading those states can open a prefilled form. Deleting calls
 * the view model with the target's id.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.viewmodel.AppViewModel

/**
 * Index i must be within items; editingCustomTarget and showCustomTargetForm are holders the
 * caller owns and reads.
 */
fun ParentZoneCustomTargetItem(items: List<CustomTargetEntity>, editingCustomTarget: MutableState<CustomTargetEntity?>, showCustomTargetForm: MutableState<Boolean>, vm: AppViewModel): @Composable LazyItemScope.(Int) -> Unit = { i ->
        val ct = items[i]
        Card(
            modifier = Modifier.padding(bottom = 8.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = CardWhite)
        ) {
            // onEdit sets the target before it raises the flag, so the target is already stored
            // when the flag is set.
            CustomTargetRow(
                ct = ct,
                onEdit = {
                    editingCustomTarget.value = ct
                    showCustomTargetForm.value = true
                },
                onDelete = { vm.deleteCustomTarget(ct.id) }
            )
        }
}
