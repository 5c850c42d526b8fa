/*
 * Returns a callback that stores the target as the one being edited, then sets the flag that shows
 * the form.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

import com.evvelio.app.data.db.CustomTargetEntity

fun editCustomTargetAction(
    ct: CustomTargetEntity,
    editingCustomTarget: MutableState<CustomTargetEntity?>,
    showCustomTargetForm: MutableState<Boolean>
) = {
    editingCustomTarget.value = ct
    showCustomTargetForm.value = true
}
