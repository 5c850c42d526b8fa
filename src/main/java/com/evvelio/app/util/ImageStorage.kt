/*
 * Copies the content behind a Uri into filesDir/rewards and returns the new file's absolute path,
 * or null if any step throws.
 */
package com.evvelio.app.util

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageStorage {

    fun persist(context: Context, uri: Uri, prefix: String): String? {
        return try {
            val directory = File(context.filesDir, "rewards")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // Names have one-second resolution, so two saves with the same prefix in that second
            // share a file name.
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val target = File(directory, "${prefix}_$stamp.jpg")
            // If no stream opens, nothing is written, but the path is still returned.
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(target).use { output ->
                    input.copyTo(output)
                }
            }
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
