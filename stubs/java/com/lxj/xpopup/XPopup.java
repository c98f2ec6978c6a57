// Stand-in for XPopup's entry point: the builder that holds popup options and makes popups.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    public static class Builder {
        public final Context context;
        public View atView;
        public int popupWidth, maxWidth;
        public boolean hasShadowBg = true;
        public int shadowBgColor = 0x7f000000;
        public boolean dismissOnBackPressed = true, dismissOnTouchOutside = true;
        // stored only: the popup is always a view in the activity and leaves on dismiss
        public boolean isDestroyOnDismiss, isViewMode, isLightNavigationBar, hasNavigationBar;

        public Builder(Context context) { this.context = context; }

        public Builder atView(View v) { atView = v; return this; }
        public Builder popupWidth(int w) { popupWidth = w; return this; }
        public Builder maxWidth(int w) { maxWidth = w; return this; }
        public Builder hasShadowBg(boolean b) { hasShadowBg = b; return this; }
        public Builder shadowBgColor(int c) { shadowBgColor = c; return this; }
        public Builder dismissOnBackPressed(boolean b) { dismissOnBackPressed = b; return this; }
        public Builder dismissOnTouchOutside(boolean b) { dismissOnTouchOutside = b; return this; }
        public Builder isDestroyOnDismiss(boolean b) { isDestroyOnDismiss = b; return this; }
        public Builder isViewMode(boolean b) { isViewMode = b; return this; }
        public Builder isLightNavigationBar(boolean b) { isLightNavigationBar = b; return this; }
        public Builder hasNavigationBar(boolean b) { hasNavigationBar = b; return this; }

        /**
         * Gives the popup this builder itself as its options; the library's popups hold a separate
         * PopupInfo object that the builder fills.
         */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = this;
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                CharSequence confirmText, OnConfirmListener confirm, OnCancelListener cancel,
                boolean isHideCancel, int bindLayoutId) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, bindLayoutId, title, content,
                    cancelText, confirmText, confirm, cancel, isHideCancel));
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return (AttachListPopupView) asCustom(new AttachListPopupView(context, data, iconIds, listener));
        }
    }
}
