/*
 * Supplies a lazy list item that shows an EmptyState message when the pending section has no
 * entries.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evvelio.app.ui.components.EmptyState

val ParentZoneEmptyPendingItem: @Composable LazyItemScope.() -> Unit = {
    EmptyState("Tidak ada setoran yang menunggu saat ini.")
}
