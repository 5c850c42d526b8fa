package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.ui.theme.WaitText

/**
 * Shared button contents for the ayat detail sheet. Each lambda is one stored instance, so callers
 * pass the same object on every recomposition rather than building a new one. The RowScope
 * receiver lets them fill the content slot of Button, TextButton or OutlinedButton. Icons pass a
 * null description because the text beside them already labels the button. listenLabel and
 * listenLabelCopy draw identical content, and because these are vars, reassigning one changes
 * every caller that reads it.
 */
object ComposableSingletonsAyatDetailSheetKt {

    // -----------------------------------------------------------------------
    // syncLabel : Label TextButton "Sinkronkan"
    // -----------------------------------------------------------------------
    internal var syncLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            "Sinkronkan",
            color      = WaitText,
            fontSize   = 11.5.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    // -----------------------------------------------------------------------
    // redownloadLabel : Label TextButton "Unduh Ulang"
    // -----------------------------------------------------------------------
    internal var redownloadLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            "Unduh Ulang",
            color      = WaitText,
            fontSize   = 11.5.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    // -----------------------------------------------------------------------
    // recordLabel : Label tombol "Rekam"
    // -----------------------------------------------------------------------
    internal var recordLabel: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.Mic, null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text("Rekam", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    // -----------------------------------------------------------------------
    // listenLabel : Label OutlinedButton "Dengar"
    // -----------------------------------------------------------------------
    internal var listenLabel: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.PlayArrow, null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text("Dengar", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    // -----------------------------------------------------------------------
    // listenLabelCopy : Label OutlinedButton "Dengar"
    // -----------------------------------------------------------------------
    internal var listenLabelCopy: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.PlayArrow, null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text("Dengar", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
