/*
 * Label content for the approve-and-level-up button, drawn inside that button's row.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("ObjectLiteralToLambda")
internal object ParentZoneSetujuiNaikLevelButton {
    /**
     * Takes the RowScope as an argument but never uses it; only the bold Text is emitted.
     */
    @Composable
    operator fun invoke(button: RowScope) {
        // 11.sp here, against 12.sp on the "Minta Ulang" label in ParentZoneMintaUlangButton.
        Text(
          text = "Setujui & Naik Level",
          fontSize = 11.sp,
          fontWeight = FontWeight.Bold
        )
    }
  }
