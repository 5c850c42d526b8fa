/*
 * A content-type function that returns null for every argument.
 */
package com.evvelio.app.ui.home

object NullContentType : Function1<Any?, Any?> {
    override fun invoke(`it`: Any?): Any? {
        return null
    }
}
