/*
 * Shared Compose pieces. A four-item bottom bar highlights the item whose route equals
 * currentRoute and reports taps through onNavigate. A centred muted message fills empty lists and
 * cards. A square reward thumbnail opens the system content picker for images. The callers own the
 * current route, the image path and what happens to a picked Uri. Beyond composition these
 * components keep only the picker launcher and the remembered profile click action.
 */
package com.evvelio.app.ui.components

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.evvelio.app.ui.Routes
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.ui.theme.TealSoft

/** Bilah navigasi bawah: Beranda, Peta, Ortu, Profil. */
@Composable
fun EvveLioBottomNav(currentRoute: String, onNavigate: (String) -> Unit) {
    // One colour set is built and passed to all four items, so they are styled alike.
    val colors = NavigationBarItemDefaults.colors(
        selectedIconColor = TealDark,
        selectedTextColor = TealDark,
        indicatorColor = TealSoft,
        unselectedIconColor = Muted,
        unselectedTextColor = Muted,
    )
    // Selection is exact string equality against the Routes constants. A route that matches none
    // of the four highlights no item.
    NavigationBar(containerColor = CardWhite) {
        NavigationBarItem(
            selected = currentRoute == Routes.HOME,
            onClick = { onNavigate(Routes.HOME) },
            icon = ComposableSingletons.CommonComponentsKt.homeNavIcon,
            label = ComposableSingletons.CommonComponentsKt.homeNavLabel,
            colors = colors,
        )
        NavigationBarItem(
            selected = currentRoute == Routes.ROADMAP,
            onClick = { onNavigate(Routes.ROADMAP) },
            icon = ComposableSingletons.CommonComponentsKt.roadmapNavIcon,
            label = ComposableSingletons.CommonComponentsKt.roadmapNavLabel,
            colors = colors,
        )
        NavigationBarItem(
            selected = currentRoute == Routes.PARENT,
            onClick = { onNavigate(Routes.PARENT) },
            icon = ComposableSingletons.CommonComponentsKt.parentNavIcon,
            label = ComposableSingletons.CommonComponentsKt.parentNavLabel,
            colors = colors,
        )
        // The other three items build a new click lambda on each recomposition. This one is
        // remembered with onNavigate as key, so the same EvveLioBottomNavProfileAction instance is
        // reused until a different onNavigate is passed.
        NavigationBarItem(
            selected = currentRoute == Routes.PROFILE,
            onClick = remember(onNavigate) { EvveLioBottomNavProfileAction(onNavigate) },
            icon = ComposableSingletons.CommonComponentsKt.profileNavIcon,
            label = ComposableSingletons.CommonComponentsKt.profileNavLabel,
            colors = colors,
        )
    }
}

/** Pesan abu-abu di tengah untuk daftar atau kartu yang masih kosong. */
@Composable
fun EmptyState(text: String) {
    // Fills the width and centres both the column and the text alignment, so wrapped lines of a
    // long message stay centred too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 18.dp, horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text, color = Muted, fontSize = 12.5.sp, textAlign = TextAlign.Center)
    }
}

/**
 * Kotak foto hadiah: menampilkan gambar di [imagePath] (atau ikon tambah gambar bila kosong); ketukan
 * membuka pemilih gambar dan meneruskan Uri pilihan ke [onImagePicked].
 */
@Composable
fun RewardImageThumbnail(imagePath: String?, onImagePicked: (Uri) -> Unit) {
    // A cancelled pick returns null and changes nothing.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onImagePicked(uri)
    }
    Box(
        modifier = Modifier
            .size(56.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(TealSoft)
            .clickable { launcher.launch("image/*") },
        contentAlignment = Alignment.Center,
    ) {
        // A null, empty or whitespace-only path shows the add-photo icon. Any other path goes to
        // Coil's AsyncImage as its model, cropped to fill the 56.dp square.
        if (!imagePath.isNullOrBlank()) {
            AsyncImage(
                model = imagePath,
                contentDescription = "Gambar hadiah",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            Icon(Icons.Default.AddPhotoAlternate, contentDescription = "Pilih gambar hadiah", tint = TealDark)
        }
    }
}
