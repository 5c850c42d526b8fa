/*
 * Holds ready-made composable lambdas as fixed values, so the same icon or label content can be
 * passed as a slot wherever it is needed instead of being written out as a new lambda each time.
 * Each value takes no arguments and draws one Material icon or one short text. The nested objects
 * only group the values, and the values share no state.
 */
package com.evvelio.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SupervisorAccount
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletons {

    /**
     * The values come in pairs: each *NavIcon lambda draws an icon and the *NavLabel lambda of the
     * same tab draws its 10 sp text label.
     */
    internal object CommonComponentsKt {

        internal val homeNavIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Home,
                contentDescription = "Beranda"
            )
        }

        internal val homeNavLabel: @Composable () -> Unit = {
            Text(
                text = "Beranda",
                fontSize = 10.sp
            )
        }

        internal val roadmapNavIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Map,
                contentDescription = "Peta Hafalan"
            )
        }

        /**
         * The label can be shorter than the icon's content description, as with "Peta" here
         * against "Peta Hafalan" in roadmapNavIcon.
         */
        internal val roadmapNavLabel: @Composable () -> Unit = {
            Text(
                text = "Peta",
                fontSize = 10.sp
            )
        }

        internal val parentNavIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.SupervisorAccount,
                contentDescription = "Ruang Orang Tua"
            )
        }

        internal val parentNavLabel: @Composable () -> Unit = {
            Text(
                text = "Ortu",
                fontSize = 10.sp
            )
        }

        internal val profileNavIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Person,
                contentDescription = "Profil"
            )
        }

        internal val profileNavLabel: @Composable () -> Unit = {
            Text(
                text = "Profil",
                fontSize = 10.sp
            )
        }
    }

    internal object ZoomableImagePreviewKt {

        /**
         * The tint is fixed to Color.White instead of coming from the theme, so the icon stays
         * white under any color scheme.
         */
        internal val closePreviewIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Tutup pratinjau",
                tint = Color.White
            )
        }
    }
}
