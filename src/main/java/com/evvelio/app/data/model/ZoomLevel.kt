/*
 * Cycles a zoom setting through three levels, each with a display label and a scale multiplier.
 */
package com.evvelio.app.data.model

enum class ZoomLevel {
    NORMAL, ZOOM_IN, ZOOM_OUT;

    /**
     * Wraps around: calling next three times from NORMAL returns to NORMAL.
     */
    fun next(): ZoomLevel = when (this) {
        NORMAL   -> ZOOM_IN
        ZOOM_IN  -> ZOOM_OUT
        ZOOM_OUT -> NORMAL
    }

    fun getLabel(): String = when (this) {
        NORMAL   -> "Normal"
        ZOOM_IN  -> "Zoom In"
        ZOOM_OUT -> "Zoom Out"
    }

    /** Scale multiplier for this zoom level */
    fun getScale(): Float = when (this) {
        NORMAL   -> 1.00f
        ZOOM_IN  -> 1.35f
        ZOOM_OUT -> 0.80f
    }
}
