/*
 * A callback contract through which the app's web view passes page-load events to the page that
 * hosts it. It covers load start and finish, errors and progress.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** Page-load events the app's web view passes on to its page. */
public interface WebViewListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    /**
     * This is called for a request that failed to load at all.
     */
    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    /**
     * This is called when a response arrived with an HTTP error status.
     */
    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    /**
     * newProgress runs from 0 to 100, as WebChromeClient reports it.
     */
    void onProgressChanged(WebView view, int newProgress);
}
