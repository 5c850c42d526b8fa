/*
 * Supplies the zoom button's row content. It reads the same zoom state that ZoomCycleAction
 * updates, so the label redraws to the new level after each tap.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.data.model.ZoomLevel

internal class ZoomLabelContent(
    private val zoom: MutableState<ZoomLevel>,
) {
    // Content of the zoom button: icon followed by the current zoom label
    @Composable
    operator fun RowScope.invoke() {
        // Has no content description; the Text beside it carries the label.
        Icon(Icons.Default.ZoomIn, contentDescription = null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        // getLabel is read on every recomposition, so the text follows each change to zoom.
        Text(zoom.value.getLabel(), fontSize = 11.sp)
    }
}
