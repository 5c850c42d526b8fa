/*
 * Bold label for the reject button on the setoran playback sheet, which passes its own RowScope
 * in.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("ObjectLiteralToLambda")
internal object SetoranPlaybackMintaUlangButton {
  /**
   * The RowScope parameter goes unused; the Text is the whole content.
   */
  @Composable
  operator fun invoke(
    outlinedButton: RowScope,
  ) {
    // Same label text as ParentZoneMintaUlangButton, at 12.5.sp rather than 12.sp.
    Text(
      text = "Minta Ulang",
      fontSize = 12.5.sp,
      fontWeight = FontWeight.Bold,
    )
  }
}
