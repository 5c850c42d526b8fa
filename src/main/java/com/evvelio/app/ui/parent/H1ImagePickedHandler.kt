/*
 * Takes a picked image Uri, passes it to ImageStorage.persist with the tag "h1", and writes the
 * returned value into the shared h1Image state.
 */
package com.evvelio.app.ui.parent

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.evvelio.app.util.ImageStorage

internal class H1ImagePickedHandler(
    private val context: Context,
    private val h1Image: MutableState<String?>,
) : Function1<Uri, Unit> {
    override fun invoke(it: Uri) {
        h1Image.value =
            ImageStorage.persist(context, it, "h1")
    }
}
