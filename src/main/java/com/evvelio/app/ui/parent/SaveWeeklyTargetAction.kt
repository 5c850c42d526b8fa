/*
 * Gathers the form's start and end dates, selected levels, and four tiers of notes and images,
 * sends them to AppViewModel.saveWeeklyTarget in one call, then calls onDismiss.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState
import com.evvelio.app.viewmodel.AppViewModel
import java.time.LocalDate

/**
 * selectedLevels is a plain set fixed when the action is built. Every other form value is a
 * MutableState that invoke reads, so edits made after construction are included. Only the levels
 * stay as they were when the action was created.
 */
internal class SaveWeeklyTargetAction(
    private val vm: AppViewModel,
    private val selectedLevels: Set<Int>,
    private val onDismiss: () -> Unit,
    private val startDate: MutableState<LocalDate>,
    private val endDate: MutableState<LocalDate>,
    private val h3Note: MutableState<String>,
    private val h3Image: MutableState<String?>,
    private val h2Note: MutableState<String>,
    private val h2Image: MutableState<String?>,
    private val h1Note: MutableState<String>,
    private val h1Image: MutableState<String?>,
    private val mainNote: MutableState<String>,
    private val mainImage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Blank notes become fixed default messages; image values pass through unchanged, even
        // when null.
        vm.saveWeeklyTarget(
            start = startDate.value,
            end = endDate.value,
            selectedLevels = selectedLevels,
            h3Note = h3Note.value.ifBlank { "Hadiah kecil menanti!" },
            h3Image = h3Image.value,
            h2Note = h2Note.value.ifBlank { "Terus semangat!" },
            h2Image = h2Image.value,
            h1Note = h1Note.value.ifBlank { "Sedikit lagi!" },
            h1Image = h1Image.value,
            mainNote = mainNote.value.ifBlank { "Hadiah spesial menanti!" },
            mainImage = mainImage.value,
        )
        // Runs only after saveWeeklyTarget returns; if that call throws, onDismiss is not reached.
        onDismiss()
    }
}
