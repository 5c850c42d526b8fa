package com.evvelio.app.ui.roadmap

import androidx.compose.ui.graphics.Color

/**
 * File-private bundle of a label, two colours and a retry flag.
 */
private data class Quad(val label: String, val bg: Color, val fg: Color, val showRetry: Boolean)
