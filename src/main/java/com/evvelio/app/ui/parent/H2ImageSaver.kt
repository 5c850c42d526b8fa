package com.evvelio.app.ui.parent

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.evvelio.app.util.ImageStorage

/** Persists the picked image under the "h2" prefix and stores the result in the h2 image state. */
internal class H2ImageSaver(
    private val context: Context,
    private val h2Image: MutableState<String?>,
) : (Uri) -> Unit {
    override fun invoke(it: Uri) {
        // The state keeps what persist returns rather than the picked Uri, replacing any earlier
        // value.
        h2Image.value = ImageStorage.persist(context, it, "h2")
    }
}
