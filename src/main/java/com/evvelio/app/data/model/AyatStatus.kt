package com.evvelio.app.data.model

/**
 * DISETUJUI has ordinal zero; reordering changes ordinal-based comparisons.
 */
enum class AyatStatus {
    /** Ayat sudah disetujui. */
    DISETUJUI,

    /** Rekaman sedang menunggu tinjauan ART. */
    MENUNGGU_ART,

    /** Ayat belum direkam. */
    BELUM_REKAM
}
