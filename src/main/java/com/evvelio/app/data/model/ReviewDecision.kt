/*
 * Holds two possible review outcomes, DISETUJUI and MINTA_ULANG, with no attached data.
 */
package com.evvelio.app.data.model

enum class ReviewDecision {
    DISETUJUI,
    MINTA_ULANG
}
