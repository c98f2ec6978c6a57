package unnamed

import android.view.Window
import android.view.WindowManager

object WindowHelper {
    /** Web pages need hardware drawing (video, canvas) and a resized window under the keyboard. */
    fun configure(window: Window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
