/*
 * Holds the main screen's pager and bottom navigation, looked up by id from the root at
 * construction. The companion's inflate passes the layout to DataBindingUtil and returns the
 * result as this type.
 */
package com.garrilix.splash.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.splash.R
import com.garrilix.splash.viewmodel.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Binding for activity_tool_main: the pager and the bottom tabs. */
class ActivityToolMainBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Declared non-null, so a layout without this id makes construction throw a
     * NullPointerException.
     */
    val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)
    val bottomNav: BottomNavigationView = root.findViewById(R.id.bottom_nav)
    // the layout binds nothing of the view model
    fun setViewModel(viewModel: MainViewModel?) {}


    companion object {
        /**
         * Also callable from Java as a static ActivityToolMainBinding.inflate.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): ActivityToolMainBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_tool_main, parent, attachToRoot)
    }
}
