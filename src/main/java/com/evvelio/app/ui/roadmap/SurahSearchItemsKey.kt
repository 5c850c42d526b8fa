/*
 * Maps a list index to its item, then to that item's key.
 */
package com.evvelio.app.ui.roadmap

internal class SurahSearchItemsKey(
    private val key: (item: Int) -> Any,
    private val items: List<Int>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
