/*
 * A function that ignores its argument and always returns null.
 */
package com.evvelio.app.ui.parent

class ParentZoneNullItemLambda13 : (Any?) -> Any? {
    override fun invoke(value: Any?): Nothing? = null
}
