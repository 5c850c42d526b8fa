/*
 * Draws the inner content of a play-recording button: a 16 dp play icon, a 6 dp gap and a plain
 * label. Calling the object through invoke emits them in that order.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ObjectLiteralToLambda")
internal object ParentZonePutarRekamanButton {
    @Composable
    operator fun invoke(outlinedButton: RowScope) {
        // No tint or text colour is set here, so the icon and label take the content colour that
        // the surrounding button provides.
        Icon(
          imageVector = Icons.Default.PlayArrow,
          contentDescription = null,
          modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(6.dp))
        Text(
          text = "Putar Rekaman"
        )
    }
  }
