package com.evvelio.app.data.model

/**
 * LevelStatus menggambarkan kondisi sebuah level di jalur belajar pengguna.
 */
enum class LevelStatus {
    /** Level sudah selesai. */
    SELESAI,

    /** Level sedang berjalan. */
    SEDANG_BERJALAN,

    /** Level target yang sudah dibuka. */
    DIBUKA_TARGET,

    /** Level sedang menunggu persetujuan. */
    MENUNGGU_PERSETUJUAN,

    /** Level terkunci (belum bisa diakses). */
    TERKUNCI
}
