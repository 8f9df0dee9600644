/*
 * Abstract base for detail fragments that render one record of type T through update and empty a
 * private view cache in onDestroyView.
 */
package com.pelvatec.patriarch.ui.record.work

import android.view.View
import com.smart.android.ui.BaseFragment

abstract class BaseWorkDetailsFragment<T> : BaseFragment() {

    abstract fun update(recordBean: T)

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private var viewCache: HashMap<Int, View>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
