package com.evvelio.app.ui.roadmap

/** Index-based item key: applies [key] to the item at the given index. */
class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Maps an index to its item's key; the index must lie within items, or List.get throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
