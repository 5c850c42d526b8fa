package com.evvelio.app.ui.roadmap

import com.evvelio.app.data.model.AyatContent

private class ItemContentTypeAt(
    private val contentType: (AyatContent) -> Any?,
    private val items: List<AyatContent>,
) : (Int) -> Any? {
    /**
     * Same index lookup as ItemKeyAt, yielding the item's content type.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
