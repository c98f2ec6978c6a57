// Stands in for the drama content SDK's detail-player options (only those the app sets).
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDramaDetailParams {
    DPDrama drama;
    IDPDramaListener listener;
    boolean hideClose;

    public static DPWidgetDramaDetailParams obtain() { return new DPWidgetDramaDetailParams(); }

    public DPWidgetDramaDetailParams drama(DPDrama d) { drama = d; return this; }

    // layout offsets: the stand-in player has nothing to move
    public DPWidgetDramaDetailParams bottomOffset(int px) { return this; }

    public DPWidgetDramaDetailParams scriptTipsTopMargin(int px) { return this; }

    public DPWidgetDramaDetailParams hideClose(boolean hide, View.OnClickListener onClose) { hideClose = hide; return this; }

    public DPWidgetDramaDetailParams listener(IDPDramaListener l) { listener = l; return this; }

    /** No ads in the stand-in. */
    public DPWidgetDramaDetailParams adListener(Object l) { return this; }
}
