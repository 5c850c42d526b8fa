/*
 * Builds the submit handler for the custom target form. The returned lambda reads the form state
 * when it is invoked, not when it is built. It then updates an existing target or saves a new one
 * through the view model, and closes the form.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState
import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.viewmodel.AppViewModel

internal fun saveCustomTargetAction(
    isEditMode: Boolean,
    vm: AppViewModel,
    editTarget: CustomTargetEntity?,
    onDismiss: () -> Unit,
    selectedLevel: MutableState<Int?>,
    rewardNote: MutableState<String>,
    ayatFrom: MutableState<Int>,
    ayatTo: MutableState<Int>,
    rewardImage: MutableState<String?>,
): () -> Unit = {
    val level = selectedLevel.value
    if (level != null) {
        // A blank or whitespace-only note falls back to the same text the note field shows as its
        // placeholder.
        val note = rewardNote.value.ifBlank { "Hadiah spesial menanti!" }
        // Edit mode relies on editTarget being non-null, because its id selects the target to
        // update.
        if (isEditMode) {
            vm.updateCustomTarget(
                editTarget!!.id, level, ayatFrom.value, ayatTo.value,
                note, rewardImage.value
            )
        } else {
            vm.saveCustomTarget(
                level, ayatFrom.value, ayatTo.value,
                note, rewardImage.value
            )
        }
        // With no level selected, the lambda does nothing and the form stays open.
        onDismiss()
    }
}
