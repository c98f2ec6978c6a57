package unnamed

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.UpdateInfoBean

/** The new-version prompt: what is new, and a download that the browser takes (as the web page's downloads). */
class UpdateDialog {
    fun show(fragment: Fragment, info: UpdateInfoBean) {
        val context = fragment.requireContext()
        AlertDialog.Builder(context)
            .setTitle("发现新版本")
            .setMessage(info.content)
            .setNegativeButton("以后再说", null)
            .setPositiveButton("立即下载") { _, _ ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url)).addCategory(Intent.CATEGORY_BROWSABLE))
            }
            .show()
    }
}
