/*
 * Supplies the content for a Row-based text button that edits an item. It has no icon, only a bold
 * label in Teal.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.evvelio.app.ui.theme.Teal

val ParentZoneUbahTextButton: @Composable RowScope.() -> Unit = {
    Text("Ubah", color = Teal, fontWeight = FontWeight.Bold)
}
