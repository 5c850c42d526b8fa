package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.ui.theme.Ink

/**
 * Contents for the roadmap screen. lambda_1, lambda_3 and lambda_4 take no RowScope receiver, so
 * they fit plain composable slots rather than button rows. Only lambda_1 gives its search icon a
 * description, since it has no text beside it to label it. lambda_4 passes null and so adds no
 * spoken label. lambda_2 pairs a 16dp icon with a 6dp gap.
 */
object ComposableSingletonsRoadmapScreenKt {

    // -----------------------------------------------------------------------
    // lambda-1 : Ikon search "Cari & lompat ke surah"
    // -----------------------------------------------------------------------
    internal var lambda_1: @Composable (() -> Unit) = {
        Icon(Icons.Default.Search, "Cari & lompat ke surah", tint = Ink)
    }

    // -----------------------------------------------------------------------
    // lambda-2 : Label tombol "Sinkronkan Sekarang"
    // -----------------------------------------------------------------------
    internal var lambda_2: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.Refresh, null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Sinkronkan Sekarang", fontWeight = FontWeight.Bold)
    }

    // -----------------------------------------------------------------------
    // lambda-3 : Teks "Nama atau nomor surah..."
    // -----------------------------------------------------------------------
    internal var lambda_3: @Composable (() -> Unit) = {
        Text("Nama atau nomor surah...", fontSize = 12.sp)
    }

    // -----------------------------------------------------------------------
    // lambda-4 : Ikon search tanpa deskripsi
    // -----------------------------------------------------------------------
    internal var lambda_4: @Composable (() -> Unit) = {
        Icon(Icons.Default.Search, null)
    }
}
