// Stand-in for JetpackMvvm's BaseViewModel (library not served by any registry here).
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
