/*
 * Holds fixed composable lambdas as object properties, so each is built once and every caller
 * shares the same instance. Two take no receiver and draw 12 sp sample texts; two are RowScope
 * extensions for row-based content slots.
 */
package com.evvelio.app.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.evvelio.app.ui.theme.Muted

// Static composable lambdas (field hints and button labels) used by the onboarding screen.
object ComposableSingletonsOnboardingScreenKt {

    internal val familyNamePlaceholder: @Composable () -> Unit = {
        Text(text = "mis. Keluarga Santoso", fontSize = 12.sp)
    }

    internal val childNamePlaceholder: @Composable () -> Unit = {
        Text(text = "mis. Budi Santoso", fontSize = 12.sp)
    }

    /**
     * The RowScope receiver fits Row-style content slots, such as a button's content.
     */
    internal val saveAndContinueLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Simpan & Lanjutkan", fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
    }

    /**
     * Drawn centered in the theme's Muted color.
     */
    internal val skipLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Lewati untuk sekarang",
            color = Muted, fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
