package com.evvelio.app.data.model

/**
 * RecordState menggambarkan tahap proses rekaman.
 */
enum class RecordState {
    /** Belum ada rekaman berjalan maupun tersimpan. */
    IDLE,

    /** Proses rekaman sedang berlangsung. */
    RECORDING,

    /** Rekaman sudah selesai dibuat. */
    RECORDED
}
