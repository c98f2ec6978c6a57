/*
 * An empty view model that gives web pages a type argument for createViewModel to build.
 */
package com.garrilix.common.webview

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class WebViewViewModel : BaseViewModel()
