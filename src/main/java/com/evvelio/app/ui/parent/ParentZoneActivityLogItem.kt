/*
 * Builds the content for each index of a lazy list of activity log entries: one row per entry,
 * then a 6dp gap.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvelio.app.data.db.ActivityLogEntity

/**
 * Index i must be a valid position in items, or the lookup throws.
 */
fun ParentZoneActivityLogItem(items: List<ActivityLogEntity>): @Composable LazyItemScope.(Int) -> Unit = { i ->
        val log = items[i]
        ActivityLogRow(log)
        Spacer(Modifier.height(6.dp))
}
