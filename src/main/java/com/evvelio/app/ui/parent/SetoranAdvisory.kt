package com.evvelio.app.ui.parent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evvelio.app.data.db.SetoranEntity
import com.evvelio.app.ui.theme.WaitBg
import com.evvelio.app.ui.theme.WaitText

/** Advisory-only flags shown for a setoran entry. They describe the recording
 *  only and make no judgment about the recitation itself.
 *
 * Sealed, so a when over both cases needs no else branch.
 */
internal sealed interface SetoranAdvisory {
    data object Silent : SetoranAdvisory
    data class TooShort(val recordedSeconds: Int, val referenceSeconds: Int) : SetoranAdvisory
}

/** A recording shorter than this fraction of the reference duration is flagged as too short. */
private const val SHORT_DURATION_RATIO_THRESHOLD = 0.4

/** Maps the raw recorded signals to at most one parent-facing advisory, with
 *  the strongest available signal first. */
internal fun setoranAdvisoryFor(setoran: SetoranEntity): SetoranAdvisory? = when {
    // Checked first, so a silent recording reports only Silent, even if it is also short.
    setoran.possiblySilent -> SetoranAdvisory.Silent
    // A zero or negative reference means there is nothing to compare against, so no TooShort is
    // raised. The product is a Double. For example, a 50s reference gives a 20s limit: a 19s
    // recording is flagged, a 20s one is not.
    setoran.referenceDurationSeconds > 0 &&
        setoran.durationSeconds < setoran.referenceDurationSeconds * SHORT_DURATION_RATIO_THRESHOLD ->
        SetoranAdvisory.TooShort(setoran.durationSeconds, setoran.referenceDurationSeconds)
    else -> null
}

@Composable
internal fun SetoranAdvisoryBanner(advisory: SetoranAdvisory, modifier: Modifier = Modifier) {
    // This is exhaustive over the sealed interface, so any new advisory must get an icon and message
    // here before this compiles.
    val (icon, message) = when (advisory) {
        is SetoranAdvisory.Silent -> Icons.Default.VolumeOff to
            "Rekaman kemungkinan hening (nyaris tidak ada suara terdeteksi). Coba dengarkan dulu."
        is SetoranAdvisory.TooShort -> Icons.Default.Timer to
            "Durasi rekaman (${advisory.recordedSeconds}s) jauh lebih pendek dari referensi (${advisory.referenceSeconds}s). Coba dengarkan dulu."
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(WaitBg)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The message text carries the meaning, so the icon is left out of accessibility.
        Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = WaitText)
        Spacer(Modifier.width(8.dp))
        Text(message, color = WaitText, fontSize = 10.5.sp)
    }
}
