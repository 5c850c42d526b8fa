package com.evvelio.app.ui.parent

/**
 * Private, so only code in this file can refer to it.
 */
private enum class LevelSelectionMode { RENTANG, PILIH_LEVEL }
