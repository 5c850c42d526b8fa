/*
 * Takes a picked image Uri, passes it to ImageStorage.persist with the tag "h3", and writes the
 * returned value into the shared h3Image state.
 */
package com.evvelio.app.ui.parent

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.evvelio.app.util.ImageStorage

internal class H3ImagePickedHandler(
    private val context: Context,
    private val h3Image: MutableState<String?>,
) : Function1<Uri, Unit> {
    override fun invoke(it: Uri) {
        h3Image.value =
            ImageStorage.persist(context, it, "h3")
    }
}
