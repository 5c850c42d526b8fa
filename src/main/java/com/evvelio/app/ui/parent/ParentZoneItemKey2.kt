/*
 * Maps a list index to the key that key gives for its item.
 */
package com.evvelio.app.ui.parent

class ParentZoneItemKey2(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
