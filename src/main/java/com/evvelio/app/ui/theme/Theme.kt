/*
 * Builds one light Material 3 color scheme from the palette and wraps content in MaterialTheme
 * with it and appTypography, so composables inside EvveLioTheme read these colors.
 */
package com.evvelio.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Slots not set here keep lightColorScheme defaults; error reuses Coral, the same color as
 * secondary.
 */
private val EvveLioColorScheme = lightColorScheme(
    primary = Teal,
    onPrimary = CardWhite,
    primaryContainer = TealSoft,
    secondary = Coral,
    onSecondary = CardWhite,
    tertiary = Gold,
    onTertiary = TealDark,
    background = AppBackground,
    onBackground = Ink,
    surface = CardWhite,
    onSurface = Ink,
    surfaceVariant = LineColor,
    error = Coral
)

@Composable
fun EvveLioTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = EvveLioColorScheme,
        typography = appTypography,
        content = content
    )
}
