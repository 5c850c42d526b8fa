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
 * Contents for the roadmap screen. searchToggleIcon, searchPlaceholder and searchLeadingIcon take
 * no RowScope receiver, so they fit plain composable slots rather than button rows. Only
 * searchToggleIcon gives its search icon a description, since it has no text beside it to label
 * it. searchLeadingIcon passes null and so adds no spoken label. syncNowLabel pairs a 16dp icon
 * with a 6dp gap.
 */
object ComposableSingletonsRoadmapScreenKt {

    // -----------------------------------------------------------------------
    // searchToggleIcon : Ikon search "Cari & lompat ke surah"
    // -----------------------------------------------------------------------
    internal var searchToggleIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Search, "Cari & lompat ke surah", tint = Ink)
    }

    // -----------------------------------------------------------------------
    // syncNowLabel : Label tombol "Sinkronkan Sekarang"
    // -----------------------------------------------------------------------
    internal var syncNowLabel: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.Refresh, null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Sinkronkan Sekarang", fontWeight = FontWeight.Bold)
    }

    // -----------------------------------------------------------------------
    // searchPlaceholder : Teks "Nama atau nomor surah..."
    // -----------------------------------------------------------------------
    internal var searchPlaceholder: @Composable (() -> Unit) = {
        Text("Nama atau nomor surah...", fontSize = 12.sp)
    }

    // -----------------------------------------------------------------------
    // searchLeadingIcon : Ikon search tanpa deskripsi
    // -----------------------------------------------------------------------
    internal var searchLeadingIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Search, null)
    }
}
