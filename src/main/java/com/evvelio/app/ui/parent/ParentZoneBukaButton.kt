/*
 * Supplies the content for a Row-based button that shows only an extra-bold "Buka" label and no
 * icon.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

val ParentZoneBukaButton: @Composable RowScope.() -> Unit = {
    Text("Buka", fontWeight = FontWeight.ExtraBold)
}
