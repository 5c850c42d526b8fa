/*
 * A lambda that always returns the progress fraction captured when it was constructed.
 */
package com.evvelio.app.ui.roadmap

internal class ProgressFractionProvider(private val progressFraction: Float) : () -> Float {
    override fun invoke(): Float = progressFraction
}
