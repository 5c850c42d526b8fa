/*
 * A callback that does nothing, passed where playback completion needs no handling.
 */
package com.evvelio.app.ui.roadmap

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
