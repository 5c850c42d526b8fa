/*
 * Supplies the heading item for the pending-approval section of a lazy list, with 20 dp of space
 * above and 8 dp below.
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
 * The top gap is 20 dp here and 16 dp in the history heading, so the two sections are spaced apart
 * by different amounts.
 */
val ParentZonePendingTitleItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
    Text("Menunggu Persetujuan", style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(8.dp))
}
