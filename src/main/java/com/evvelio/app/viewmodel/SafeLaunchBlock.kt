package com.evvelio.app.viewmodel

import android.util.Log
import kotlinx.coroutines.CancellationException

class SafeLaunchBlock(
    private val block: suspend () -> Unit,
    private val errorMessage: String,
    private val model: AppViewModel,
) {

    suspend operator fun invoke() {
        try {
            block()
        } catch (e: CancellationException) {
            // A cancelled scope is no failure: the cancellation goes on, with no error message.
            throw e
        } catch (e: Exception) {
            Log.e("EvveLioViewModel", errorMessage, e)
            model._errorMessage.value = errorMessage
        }
    }
}
