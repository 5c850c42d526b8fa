/*
 * Overwrites rewardNote with the given text, unchanged.
 */
package com.evvelio.app.ui.parent

import androidx.compose.runtime.MutableState

private fun RewardNoteChanged(rewardNote: MutableState<String>, note: String) {
    rewardNote.value = note
}
