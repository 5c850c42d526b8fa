/*
 * Runs a record, review and send flow for one ayat in a bottom sheet, driven by a local state
 * machine: IDLE goes to RECORDING on the Mic tap, RECORDING goes to RECORDED on Stop, and Ulang
 * goes back to IDLE. Composition-local state holds the session: the second counter, output path,
 * preview flag, loudest sampled amplitude and silence flag. vm.audioManager does the capture and
 * playback, and vm.submitSetoran receives the finished take. A LaunchedEffect keyed on the state
 * runs the timer, and a DisposableEffect tears down audio when the sheet leaves composition.
 * BigCircleButton, the two modifier helpers and formatTimer support the layout.
 */
package com.evvelio.app.ui.roadmap

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvelio.app.data.model.RecordState
import com.evvelio.app.data.model.ZoomLevel
import com.evvelio.app.ui.theme.Coral
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.Ink
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.Success
import com.evvelio.app.ui.theme.Teal
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.ui.theme.TealSoft
import com.evvelio.app.ui.theme.WaitBg
import com.evvelio.app.ui.theme.WaitText
import com.evvelio.app.viewmodel.AppViewModel
import kotlinx.coroutines.delay

/**
 * Bottom sheet for recording a hafalan submission of one ayat.
 *
 * Behaviors:
 *  - 1-second timer while RECORDING.
 *  - Blur overlay hides the Arabic text while recording (hafalan mode).
 *  - Zoom toggle for the large reading view.
 *  - Big Mic / Stop circle buttons and a Kirim button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecordModal(
    vm: AppViewModel,
    level: Int,
    surahName: String,
    ayatNumber: Int,
    teksArab: String,
    terjemahan: String,
    onDismiss: () -> Unit,
) {
    // Needed only for the RECORD_AUDIO permission check in the Mic handler.
    val context = LocalContext.current
    // The single source of truth for the flow: it picks the bottom control, toggles the blur
    // overlay, disables zoom and restarts the timer effect whenever it changes.
    var recordState by remember { mutableStateOf(RecordState.IDLE) }
    var zoom by remember { mutableStateOf(ZoomLevel.NORMAL) }
    // Whole seconds counted by the timer loop, shown live and as the duration, then passed to
    // submitSetoran; a take stopped at 2.7 s reads 00:02, because a tick only lands after each
    // full second.
    var seconds by remember { mutableStateOf(0) }
    // Set only after startRecording returns true, and cleared by Ulang, so a non-null value in
    // RECORDED always names the file just captured.
    var outputPath by remember { mutableStateOf<String?>(null) }
    // Drives the play/stop icon. It is cleared by a second tap, by Ulang, or by the completion
    // callback passed to playFile.
    var isPreviewPlaying by remember { mutableStateOf(false) }
    // Stays true until a later Mic tap finds the permission granted and the recorder starts, or
    // until the launcher reports a grant.
    var permissionDenied by remember { mutableStateOf(false) }
    // Asks for RECORD_AUDIO; a refusal shows the permission hint, a grant lets the next Mic tap record.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        permissionDenied = !granted
    }

    // Track the loudest amplitude observed during the current recording session. Compared
    // against [SILENCE_AMPLITUDE_THRESHOLD] when STOP fires to flag totally-silent recordings.
    var maxAmplitudeSeen by remember { mutableStateOf(0) }
    // Computed once when Stop is pressed, and reset by a new Mic start or by Ulang.
    var possiblySilent by remember { mutableStateOf(false) }

    // The selected child id is passed to audioManager.newOutputPath along with level and ayatNumber.
    val childId by vm.selectedChildId.collectAsStateWithLifecycle()

    // Timer ticks only while recording and samples max amplitude so we can detect silent
    // recordings.
    LaunchedEffect(recordState) {
        // The effect restarts on every state change, so leaving RECORDING cancels the running loop
        // at its delay; for any other state, no loop is started at all.
        if (recordState != RecordState.RECORDING) return@LaunchedEffect
        while (true) {
            // The delay comes before the increment, so the first tick lands one second in, and
            // amplitude is read only once per tick.
            delay(1000)
            seconds += 1
            val amplitude = vm.audioManager.maxAmplitude
            // Keeps a running maximum. For example, samples 120, 950 and 300 leave 950, which is
            // above 800, so the take is not flagged.
            if (amplitude > maxAmplitudeSeen) {
                maxAmplitudeSeen = amplitude
            }
        }
    }

    // Keyed on Unit, so onDispose runs only when RecordModal leaves composition, not on the state
    // changes that re-key the timer effect.
    DisposableEffect(Unit) {
        onDispose {
            // Safety: never leave a recorder hanging around once the sheet closes.
            if (recordState == RecordState.RECORDING) {
                // A sheet closed mid-recording goes through cancelRecording rather than the Stop
                // button's stopRecording, so no RECORDED state or submission follows.
                vm.audioManager.cancelRecording()
            }
            // A preview still playing stops with the sheet.
            vm.audioManager.stopPlaybackIfAny()
            recordState = RecordState.IDLE
        }
    }

    // Dismissing only calls onDismiss; audio cleanup happens in the DisposableEffect once the
    // caller removes RecordModal.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = Cream,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
        ) {
            // Header
            Text(
                text = "$surahName · Ayat $ayatNumber",
                color = TealDark,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                text = "Rekam setoran hafalanmu",
                color = Muted,
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(14.dp))

            // Reading area — blurred while recording (hafalan mode).
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp))
                    .background(TealSoft)
                    .padding(22.dp)
            ) {
                // A 14 dp blur while recording. The translucent overlay below covers the same
                // area, so the text is hidden even where blur has no visible effect.
                Column(
                    Modifier.blur(radius = if (recordState == RecordState.RECORDING) 14.dp else 0.dp)
                ) {
                    // The Arabic size is the theme style's size multiplied by zoom.getScale(), so
                    // zoom affects both texts together.
                    Text(
                        text = teksArab,
                        color = TealDark,
                        style = com.evvelio.app.ui.theme.arabicAyatStyle.copy(
                            fontSize = com.evvelio.app.ui.theme.arabicAyatStyle.fontSize *
                                zoom.getScale()
                        ),
                    )
                    Spacer(Modifier.height(10.dp))
                    // Translation size and line height come from 13 and 20 sp times the scale. For
                    // example, a scale of 1.5 gives 19.5 sp and 30 sp.
                    Text(
                        text = terjemahan,
                        color = Ink,
                        fontSize = (13.sp.value * zoom.getScale()).sp,
                        lineHeight = (20.sp.value * zoom.getScale()).sp,
                    )
                }
                // Declared after the text Column inside the same Box, so it draws on top.
                // matchParentSize makes it exactly cover the padded reading area.
                if (recordState == RecordState.RECORDING) {
                    Box(
                        Modifier
                            .matchParentSize()
                            .background(TealSoft.copy(alpha = 0.72f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Icon(Icons.Default.VisibilityOff, null, tint = TealDark)
                            Spacer(Modifier.height(6.dp))
                            Text(
                                text = "Coba dari hafalan, jangan lihat teksnya",
                                color = TealDark,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(10.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // Disabled while recording, since the text is hidden then. The label reads
                // "Perbesar" only at NORMAL and "Normal" at any other level.
                OutlinedButton(
                    onClick = { zoom = zoom.next() },
                    enabled = recordState != RecordState.RECORDING,
                    shape = RoundedCornerShape(12.dp),
                ) { Text(if (zoom == ZoomLevel.NORMAL) "Perbesar" else "Normal") }
            }


            Spacer(Modifier.height(18.dp))

            // Permission-denied hint, shown when RECORD_AUDIO is refused.
            if (permissionDenied) {
                // Shown both for a refused permission and for a recorder that did not start,
                // because both paths set the same flag.
                Text(
                    text = "Izin mikrofon dibutuhkan untuk merekam setoran. " +
                        "Aktifkan izin di Pengaturan aplikasi.",
                    color = Coral,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }

            // RECORDED state: play preview + Ulang
            if (recordState == RecordState.RECORDED) {
                Row(
                    Modifier.fillMaxWidth().padding(bottom = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // One button toggles the preview: stop if playing, otherwise play outputPath.
                    // With a null path, the tap does nothing.
                    IconButton(
                        onClick = {
                            val path = outputPath
                            if (isPreviewPlaying) {
                                vm.audioManager.stopPlaybackIfAny()
                                isPreviewPlaying = false
                            } else if (path != null) {
                                // The completion lambda resets the icon when playback ends by
                                // itself, without a second tap.
                                vm.audioManager.playFile(path) { isPreviewPlaying = false }
                                isPreviewPlaying = true
                            }
                        },
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(Teal),
                    ) {
                        Icon(
                            if (isPreviewPlaying) Icons.Default.Stop else Icons.Default.PlayArrow,
                            null,
                            tint = Color.White,
                        )
                    }
                    // Uses the same counter the timer advanced, so this is the duration that will
                    // be submitted.
                    Text(
                        text = "Durasi: ${formatTimer(seconds)}",
                        color = Muted,
                        fontSize = 12.sp,
                    )
                    Spacer(Modifier.weight(1f))
                    // Ulang stops any preview and resets every session field to the values a fresh
                    // Mic start would set. The previous file is not removed here; it is only
                    // dropped from outputPath.
                    TextButton(onClick = {
                        vm.audioManager.stopPlaybackIfAny()
                        isPreviewPlaying = false
                        outputPath = null
                        seconds = 0
                        maxAmplitudeSeen = 0
                        possiblySilent = false
                        recordState = RecordState.IDLE
                    }) { Text("Ulang") }
                }

                // Possibly-silent warning. Surfaces under the duration row so the user knows to
                // re-record without losing focus on the Kirim / Ulang affordance.
                if (possiblySilent) {
                    // Appears only in RECORDED and only when possiblySilent is true. It does not
                    // block Kirim.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(WaitBg)
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            Icons.Default.VolumeOff,
                            null,
                            modifier = Modifier.size(16.dp),
                            tint = WaitText,
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = "Rekaman terdengar hening. Coba dengarkan dulu sebelum " +
                                "kirim, atau rekam ulang.",
                            color = WaitText,
                            fontSize = 11.sp,
                        )
                    }
                }
            } else if (recordState == RecordState.RECORDING) {
                // Timer row
                Text(
                    text = formatTimer(seconds),
                    modifier = Modifier.fillMaxWidth(),
                    color = Coral,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(12.dp))
            }

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                when (recordState) {
                    // IDLE shows the Mic button, which either starts capture or asks for the
                    // permission.
                    RecordState.IDLE -> BigCircleButton(
                        icon = Icons.Default.Mic,
                        bg = Coral,
                        onClick = {
                            // Start capture only when RECORD_AUDIO is granted; otherwise ask
                            // for it.
                            if (ContextCompat.checkSelfPermission(
                                    context, Manifest.permission.RECORD_AUDIO
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // Cleared before the attempt, so a permission granted in system
                                // settings makes a stale hint disappear on the next tap.
                                permissionDenied = false
                                // The path is null when the recorder fails to start. That case shows the same
                                // permission hint as a refused RECORD_AUDIO, so both paths set
                                // permissionDenied.
                                val path = childId?.let { vm.audioManager.newOutputPath(it, level, ayatNumber) }
                                    ?.takeIf { vm.audioManager.startRecording(it) }
                                // On success, every session field is reset before entering
                                // RECORDING, so the timer and amplitude maximum start from zero
                                // for this take.
                                if (path != null) {
                                    outputPath = path
                                    seconds = 0
                                    maxAmplitudeSeen = 0
                                    possiblySilent = false
                                    recordState = RecordState.RECORDING
                                } else {
                                    // A failed start is treated like a denied permission.
                                    permissionDenied = true
                                }
                            } else {
                                // The launcher callback only updates permissionDenied, so after a
                                // grant the user taps Mic again to actually record.
                                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                            }
                        },
                    )
                    // RECORDING shows a pulsing Stop button. Stop compares the sampled maximum
                    // with the threshold: 800 or lower is flagged, 801 is not. A take stopped
                    // before the first tick still has maximum 0, so it is always flagged.
                    RecordState.RECORDING -> BigCircleButton(
                        icon = Icons.Default.Stop,
                        bg = Coral,
                        pulsing = true,
                        onClick = {
                            vm.audioManager.stopRecording()
                            // Flag the recording when no sampled amplitude cleared the threshold.
                            possiblySilent = maxAmplitudeSeen <= SILENCE_AMPLITUDE_THRESHOLD
                            recordState = RecordState.RECORDED
                        },
                    )
                    // A flagged recording can still be sent. The flag travels with outputPath and
                    // the whole-second duration to submitSetoran, and the sheet is then
                    // dismissed.
                    RecordState.RECORDED -> Button(
                        onClick = {
                            // Submit the recording via the view model, then close the sheet.
                            vm.submitSetoran(
                                level,
                                surahName,
                                ayatNumber,
                                outputPath ?: return@Button,
                                seconds,
                                possiblySilent,
                            )
                            onDismiss()
                        },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Success),
                    ) { Text("Kirim") }
                    else -> Unit
                }
            }
        }
    }
}

/**
 * A 76 dp filled circle with a white 30 dp icon and no ripple. When pulsing is true, it scales up
 * and down continuously.
 */
@Composable
private fun BigCircleButton(
    icon: ImageVector,
    bg: Color,
    pulsing: Boolean = false,
    onClick: () -> Unit,
) {
    // Created on every call, so the pulsing branch can animate from it. Both branches yield a
    // State<Float>, so scale.value reads the same way either way.
    val pulseTransition = rememberInfiniteTransition("pulse")
    val scale = if (pulsing) {
        // Grows from 1 to 1.12 over 650 ms and then reverses, so one full pulse takes 1.3 s.
        pulseTransition.animateFloat(
            initialValue = 1f,
            targetValue = 1.12f,
            animationSpec = infiniteRepeatable(
                animation = tween(650),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "scale",
        )
    } else {
        // A fixed scale of 1, remembered so the non-pulsing button still has a State to read.
        remember { mutableStateOf(1f) }
    }

    // The scale is applied after size, so the 76 dp layout slot never changes and nearby content
    // does not shift while the button pulses.
    Box(
        Modifier
            .size(76.dp)
            .graphicsLayerScale(scale.value)
            .clip(CircleShape)
            .background(bg)
            .clickableNoRipple(onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, null, modifier = Modifier.size(30.dp), tint = Color.White)
    }
}

/**
 * Scales drawing by the same factor on both axes through graphicsLayer, which does not change the
 * layout size.
 */
private fun Modifier.graphicsLayerScale(scale: Float): Modifier =
    graphicsLayer(scaleX = scale, scaleY = scale)

@Composable
private fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier {
    // Remembered so the same interaction source survives recompositions. Passing a null indication
    // removes the ripple while keeping the click.
    val interaction = remember { MutableInteractionSource() }
    return this.clickable(
        interactionSource = interaction,
        indication = null,
        onClick = onClick,
    )
}

/** "00:00" formatting. */
fun formatTimer(totalSeconds: Int): String {
    // Minutes are not wrapped into hours. For example, 125 gives 2 and 5, shown as "02:05", and
    // 3600 shows "60:00".
    val m = totalSeconds / 60
    val s = totalSeconds % 60
    return "%02d:%02d".format(m, s)
}

/**
 * Max amplitude at or below which a recording is flagged as possibly silent and the
 * "rekaman terdengar hening" warning is shown.
 */
internal const val SILENCE_AMPLITUDE_THRESHOLD = 800
