package com.evvelio.app.data.repository

/**
 * Ringkasan hasil satu kali sinkronisasi semua level.
 */
data class SyncSummary(val levelCount: Int, val totalAyat: Int, val audioDownloaded: Int)
