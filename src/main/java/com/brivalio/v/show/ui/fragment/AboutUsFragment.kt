/*
 * Builds the about page in code as one centred TextView, with no layout file.
 */
package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brivalio.v.show.R

/** The about page: app name and version. */
class AboutUsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            // The version name comes from this app's installed package info.
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            text = "${getString(R.string.app_name)}\n版本 $version"
        }
}
