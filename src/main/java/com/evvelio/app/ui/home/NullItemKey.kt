package com.evvelio.app.ui.home

/**
 * A key function that returns null for every argument.
 */
object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(`it`: Any?): Any? {
        return null
    }
}
