/*
 * A view model adding nothing beyond what BaseViewModel provides.
 */
package com.garrilix.qws.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolBrushIdiomViewModel : BaseViewModel()
