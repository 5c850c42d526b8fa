/*
 * Supplies the content for a Row-based text button that adds an item. It shows a 16 dp plus icon
 * and a bold label, both in Teal.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evvelio.app.ui.theme.Teal

/**
 * No spacer is placed between the icon and the label, so any gap between them depends on the Row's
 * arrangement.
 */
val ParentZoneTambahTextButton: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Add, null, Modifier.size(16.dp), tint = Teal)
    Text("Tambah", color = Teal, fontWeight = FontWeight.Bold)
}
