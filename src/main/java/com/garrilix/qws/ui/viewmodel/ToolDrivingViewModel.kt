/*
 * Holds a mutable driveType string whose default value is "c1".
 */
package com.garrilix.qws.ui.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolDrivingViewModel : BaseViewModel(){

    var driveType = "c1"

}
