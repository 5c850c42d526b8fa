/*
 * Adapts an item-based contentType lambda to index-based lookup by reading items[index] first.
 */
package com.evvelio.app.ui.roadmap

internal class SurahSearchItemsContentType(
    private val contentType: (item: Int) -> Any?,
    private val items: List<Int>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
