/*
 * Exposes show and hide, and each throws NullPointerException when called.
 */
package com.android.app.genos_netlog.ui

class WindowViewHelper {

    fun show() {

            throw NullPointerException()

    }

    fun hide() {

            throw NullPointerException()

    }
}
