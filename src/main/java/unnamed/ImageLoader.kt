package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread

object ImageLoader {
    fun loadImage(context: Context, resId: Int, view: ImageView) {
        view.setImageDrawable(context.getDrawable(resId))
    }

    /** Plain download on a worker thread; a failed load leaves the view as it was. */
    fun loadImage(context: Context, url: String?, view: ImageView) {
        if (url.isNullOrEmpty()) return
        thread {
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            if (bitmap != null) view.post { view.setImageBitmap(bitmap) }
        }
    }
}
