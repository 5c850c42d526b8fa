/*
 * Builds the content for each index of a lazy list of setoran history: one row per entry, then a
 * 6dp gap.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvelio.app.data.db.SetoranEntity

/**
 * Index i must be a valid position in items.
 */
fun ParentZoneHistoryItem(items: List<SetoranEntity>): @Composable LazyItemScope.(Int) -> Unit = { i ->
        val s = items[i]
        HistoryRow(s)
        Spacer(Modifier.height(6.dp))
}
