package com.evvelio.app.ui.roadmap

import com.evvelio.app.data.db.CustomTargetEntity

/** Item key for custom-target lists: the target's id. */
internal object CustomTargetKey : (CustomTargetEntity) -> Any {
    /**
     * The id must be unique per list, since Compose rejects duplicate item keys.
     */
    override fun invoke(it: CustomTargetEntity): Any = it.id
}
