package com.evvelio.app.ui.parent

/**
 * How the weekly target form picks its levels: a range, or levels chosen one by one.
 */
internal enum class LevelSelectionMode { RENTANG, PILIH_LEVEL }
