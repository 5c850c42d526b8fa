/*
 * Fills one lazy list item with the shared EmptyState component, showing a message that there is
 * no review history yet.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evvelio.app.ui.components.EmptyState

@Suppress("ObjectLiteralToLambda")
internal object ParentZoneEmptyHistoryItem {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        EmptyState("Belum ada riwayat peninjauan.")
    }
  }
