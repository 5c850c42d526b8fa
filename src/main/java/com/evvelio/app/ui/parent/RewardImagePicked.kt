/*
 * Passes the picked Uri to ImageStorage.persist with "khusus" and stores its result as the reward
 * image string.
 */
package com.evvelio.app.ui.parent

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.evvelio.app.util.ImageStorage

internal fun RewardImagePicked(context: Context, rewardImage: MutableState<String?>, uri: Uri) {
    rewardImage.value = ImageStorage.persist(context, uri, "khusus")
}
