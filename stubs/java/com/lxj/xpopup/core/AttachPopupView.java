// Stand-in for XPopup's AttachPopupView: a popup placed just below the builder's atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) { super(context); }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        View anchor = popupInfo.atView;
        if (anchor == null) { super.placeContent(lp); return; }
        int[] a = new int[2], host = new int[2];
        anchor.getLocationOnScreen(a);
        ((View) getParent()).getLocationOnScreen(host); // the popup has a window of its own
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.leftMargin = a[0] - host[0];
        lp.topMargin = a[1] - host[1] + anchor.getHeight();
    }
}
