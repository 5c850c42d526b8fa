package com.evvelio.app.ui.roadmap

import androidx.compose.ui.graphics.Color

/**
 * Bundle of a label, two colours and a retry flag.
 */
internal data class Quad(val label: String, val bg: Color, val fg: Color, val showRetry: Boolean)
