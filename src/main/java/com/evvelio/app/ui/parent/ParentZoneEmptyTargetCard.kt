/*
 * Supplies the body of a column container, such as a card, for when no custom targets exist. It
 * shows an EmptyState message there.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.evvelio.app.ui.components.EmptyState

val ParentZoneEmptyTargetCard: @Composable ColumnScope.() -> Unit = {
    EmptyState("Belum ada target khusus. Tandai ayat tertentu untuk didalami anak, lengkap dengan hadiahnya sendiri.")
}
