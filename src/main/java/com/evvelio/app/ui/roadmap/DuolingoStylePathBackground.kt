/*
 * Paints drawIslamicPatternBackground in GoldLight at 7% alpha, as a fixed stateless DrawScope
 * callback.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.ui.graphics.drawscope.DrawScope

import com.evvelio.app.ui.theme.GoldLight

internal object DuolingoStylePathBackground : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) =
        drawScope.drawIslamicPatternBackground(color = GoldLight.copy(alpha = 0.07f))
}
