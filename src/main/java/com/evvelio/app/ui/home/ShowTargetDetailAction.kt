package com.evvelio.app.ui.home

import androidx.compose.runtime.MutableState

/**
 * Membuka detail target dengan menyetel state tampilannya ke true.
 */
internal fun showTargetDetailAction(showTargetDetail: MutableState<Boolean>): () -> Unit = {
    showTargetDetail.value = true
}
