package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("ObjectLiteralToLambda")
internal object ParentZoneMintaUlangButton {
    @Composable
    operator fun invoke(outlinedButton: RowScope) {
        // Same label text as SetoranPlaybackMintaUlangButton, which uses 12.5.sp; the two are styled
        // separately.
        Text(
          text = "Minta Ulang",
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold
        )
    }
  }
