/*
 * Looks up the target at the given index and shows it as an achieved card. The index must lie
 * within the list.
 */
package com.evvelio.app.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvelio.app.data.db.CustomTargetEntity

/** Item daftar target khusus tercapai: jarak 16dp, lalu kartunya. */
@Composable
internal fun AchievedTargetItem(items: List<CustomTargetEntity>, index: Int) {
    val item = items[index]
    // The gap comes before the card, so the first item also gets 16dp of space above it.
    Spacer(Modifier.height(16.dp))
    AchievedCustomTargetCard(item)
}
