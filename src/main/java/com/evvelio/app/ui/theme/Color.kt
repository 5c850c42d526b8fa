/*
 * Declares the app's palette as top-level Compose Color constants, which the theme file maps into
 * its Material color scheme.
 */
package com.evvelio.app.ui.theme

import androidx.compose.ui.graphics.Color

val Teal = Color(0xFF139C8C)
val TealDark = Color(0xFF0B6E63)
val TealSoft = Color(0xFFDBF3EF)
val Night = Color(0xFF66C7EA)
val Night2 = Color(0xFFE9F8FC)
val Night3 = Color(0xFFC3ECF8)
val Gold = Color(0xFFFF9F40)
val GoldLight = Color(0xFFFFD9A8)

val Coral = Color(0xFFF25C87)

val Cream = Color(0xFFF2FBFB)
val CardWhite = Color(0xFFFFFFFF)
val Success = Color(0xFF2FBE79)
val SuccessSoft = Color(0xFFDCF7E9)
val Ink = Color(0xFF15293D)

val Muted = Color(0xFF6C7C93)
val LineColor = Color(0xFFDCEEF3)

/**
 * An alias of Cream, so changing Cream also changes the scheme's background.
 */
val AppBackground = Cream

val WaitBg = Color(0xFFFFEBD2)
val WaitText = Color(0xFFB1611A)
val LockedGray = Color(0xFFC7D3DC)
