/*
 * Supplies the content for a Row-based button that starts creating a weekly target: a plus icon, a
 * 6 dp gap, then an extra-bold label.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The icon gets a null content description, so the label text beside it is what names the action.
 */
val ParentZoneBuatTargetButton: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Add, null)
    Spacer(Modifier.width(6.dp))
    Text("Buat Target Mingguan", fontWeight = FontWeight.ExtraBold)
}
