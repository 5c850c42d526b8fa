/*
 * Maps a list index to its item's content type via contentType.
 */
package com.evvelio.app.ui.parent

class ParentZoneItemContentType15(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
