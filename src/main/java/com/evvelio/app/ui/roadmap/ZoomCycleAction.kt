/*
 * Advances the shared zoom state by one ZoomLevel step per tap, using next().
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.runtime.MutableState
import com.evvelio.app.data.model.ZoomLevel

internal class ZoomCycleAction(
    private val zoom: MutableState<ZoomLevel>,
) : () -> Unit {
    override fun invoke() {
        zoom.value = zoom.value.next()
    }
}
