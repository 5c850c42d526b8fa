package com.evvelio.app.data.repository

/**
 * Hasil sync satu level: jumlah ayat tersimpan + jumlah audio yang berhasil didownload.
 */
data class LevelSyncResult(val totalAyat: Int, val audioDownloaded: Int)
