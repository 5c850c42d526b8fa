/*
 * Holds the record modal's button contents as stored composable lambdas. Each one draws an icon, a
 * fixed spacer and a text in row order, so it can be passed straight into a RowScope button slot.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both entries are vars, so assigning a new lambda changes what every later reader draws.
 * rerecordLabel shrinks its icon to 15dp with a 4dp gap and default text, while submitSetoranLabel
 * keeps the icon's default size, leaves an 8dp gap and uses 15sp ExtraBold text.
 */
object ComposableSingletonsRecordModalKt {

    // -----------------------------------------------------------------------
    // rerecordLabel : Label TextButton "Ulangi"
    // -----------------------------------------------------------------------
    internal var rerecordLabel: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.Replay, null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text("Ulangi")
    }

    // -----------------------------------------------------------------------
    // submitSetoranLabel : Label tombol "Kirim Setoran"
    // -----------------------------------------------------------------------
    internal var submitSetoranLabel: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.Send, null)
        Spacer(Modifier.width(8.dp))
        Text("Kirim Setoran", fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
    }
}
