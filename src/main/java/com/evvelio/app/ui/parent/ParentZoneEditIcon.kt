/*
 * Supplies a standalone edit icon for a custom target, drawn at 18 dp in the theme's Teal tint.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evvelio.app.ui.theme.Teal

/**
 * Nothing sits beside this icon, so its content description is the only accessible name it has.
 */
val ParentZoneEditIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Edit, "Ubah target khusus", Modifier.size(18.dp), tint = Teal)
}
