/*
 * Draws the inner content of an edit-profile button: a teal pencil icon, a small gap and a bold
 * teal label. Calling the object like a function through invoke emits these three pieces in that
 * order.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.ui.theme.Teal

@Suppress("ObjectLiteralToLambda")
internal object ParentZoneEditProfilButton {
    @Composable
    operator fun invoke(textButton: RowScope) {
        // contentDescription is null, so accessibility services skip the icon and rely on the
        // label next to it.
        Icon(
          imageVector = Icons.Default.Edit,
          contentDescription = null,
          modifier = Modifier.size(14.dp),
          tint = Teal
        )
        Spacer(Modifier.width(4.dp))
        Text(
          text = "Edit Profil",
          color = Teal,
          fontSize = 11.5.sp,
          fontWeight = FontWeight.Bold
        )
    }
  }
