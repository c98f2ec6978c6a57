package com.garrilix.common.bean

class ToolUserBean(
    var user_img: String? = null,
    var user_name: String? = null,
    /** the account-deletion page */
    var zx_url: String? = null,
    var aboutList: List<AboutListBean>? = null
) {
    /** An entry of the user centre: 5 settings, 6 about us, 7 new-version check, others a web page at [url]. */
    class AboutListBean(var id: Int = 0, var text: String? = null, var url: String? = null, var notice: Boolean = false)
}
