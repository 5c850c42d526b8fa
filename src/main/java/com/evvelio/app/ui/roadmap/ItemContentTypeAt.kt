package com.evvelio.app.ui.roadmap

/** Index-based content type: applies [contentType] to the item at the given index. */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Same index lookup as ItemKeyAt, yielding the item's content type. index must lie within
     * items, and a null result is allowed.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
