/*
 * Supplies the heading item for the history section of a lazy list: 16 dp above, a titleMedium
 * title, then 8 dp below.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The spacers belong to the same item as the title, so the gaps scroll and appear together with
 * the heading.
 */
val ParentZoneHistoryTitleItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
    Text("Riwayat", style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(8.dp))
}
