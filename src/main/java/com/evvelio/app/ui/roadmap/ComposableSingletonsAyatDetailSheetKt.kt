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
 * null description because the text beside them already labels the button. lambda_4 and lambda_5
 * draw identical content, and because these are vars, reassigning one changes every caller that
 * reads it.
 */
object ComposableSingletonsAyatDetailSheetKt {

    // -----------------------------------------------------------------------
    // lambda-1 : Label TextButton "Sinkronkan"
    // -----------------------------------------------------------------------
    internal var lambda_1: @Composable (RowScope.() -> Unit) = {
        Text(
            "Sinkronkan",
            color      = WaitText,
            fontSize   = 11.5.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    // -----------------------------------------------------------------------
    // lambda-2 : Label TextButton "Unduh Ulang"
    // -----------------------------------------------------------------------
    internal var lambda_2: @Composable (RowScope.() -> Unit) = {
        Text(
            "Unduh Ulang",
            color      = WaitText,
            fontSize   = 11.5.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    // -----------------------------------------------------------------------
    // lambda-3 : Label tombol "Rekam"
    // -----------------------------------------------------------------------
    internal var lambda_3: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.Mic, null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text("Rekam", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    // -----------------------------------------------------------------------
    // lambda-4 : Label OutlinedButton "Dengar"
    // -----------------------------------------------------------------------
    internal var lambda_4: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.PlayArrow, null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text("Dengar", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    // -----------------------------------------------------------------------
    // lambda-5 : Label OutlinedButton "Dengar"
    // -----------------------------------------------------------------------
    internal var lambda_5: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.PlayArrow, null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text("Dengar", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
