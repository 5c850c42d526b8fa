/*
 * Holds fixed pieces of home screen content as top-level composable lambdas, each typed with a
 * receiver scope (RowScope, ColumnScope or LazyItemScope). That scope decides which container slot
 * it can be passed to. Because they are vals rather than functions, one lambda instance is reused
 * across recompositions.
 */
package com.evvelio.app.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evvelio.app.ui.components.EmptyState

// Fixed pieces of HomeScreen content that capture no state.

internal val playButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.PlayArrow, contentDescription = null)
    Spacer(Modifier.width(6.dp))
    Text("Lanjutkan Hafalan", fontWeight = FontWeight.ExtraBold)
}

/**
 * Uses the ColumnScope receiver so it fits a Column content slot; it only forwards a fixed message
 * to EmptyState.
 */
internal val noTargetEmptyState: @Composable ColumnScope.() -> Unit = {
    EmptyState("Belum ada target minggu ini. Yuk minta Ayah/Bunda membuat target di Ruang Orang Tua.")
}

/**
 * Section header for a lazy list item: 18dp of space above the title, 8dp below.
 */
internal val specialTargetTitle: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(18.dp))
    Text("Target Khusus", style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(8.dp))
}

/**
 * Uses the same 18dp/8dp spacing as the special target header.
 */
internal val pendingApprovalTitle: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(18.dp))
    Text("Menunggu Persetujuan", style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(8.dp))
}

/**
 * Unlike noTargetEmptyState, this one is scoped to a lazy list item rather than a Column.
 */
internal val noPendingEmptyState: @Composable LazyItemScope.() -> Unit = {
    EmptyState("Belum ada setoran yang menunggu persetujuan.")
}
