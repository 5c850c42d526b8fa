package com.evvelio.app.viewmodel

import android.util.Log

class SafeLaunchBlock(
    private val block: suspend () -> Unit,
    private val errorMessage: String,
    private val model: AppViewModel,
) {

    suspend operator fun invoke() {
        try {
            block()
        } catch (e: Exception) {
            Log.e("EvveLioViewModel", errorMessage, e)
            model._errorMessage.value = errorMessage
        }
    }
}
