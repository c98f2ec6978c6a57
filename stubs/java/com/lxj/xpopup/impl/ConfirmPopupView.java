// Stand-in for XPopup's confirm popup: fills and wires tv_title, tv_content, tv_cancel, tv_confirm of the given layout.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final int layoutId;
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirm;
    private final OnCancelListener cancel;
    private final boolean isHideCancel;

    public ConfirmPopupView(Context context, int layoutId, CharSequence title, CharSequence content,
            CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirm, OnCancelListener cancel,
            boolean isHideCancel) {
        super(context);
        this.layoutId = layoutId;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirm = confirm;
        this.cancel = cancel;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected int getImplLayoutId() { return layoutId; }

    @Override
    protected void initPopupContent() {
        // empty texts keep what the layout itself says
        text("tv_title", title);
        text("tv_content", content);
        TextView cancelView = text("tv_cancel", cancelText);
        TextView confirmView = text("tv_confirm", confirmText);
        if (cancelView != null) {
            if (isHideCancel) cancelView.setVisibility(View.GONE);
            cancelView.setOnClickListener(v -> {
                if (cancel != null) cancel.onCancel();
                dismiss();
            });
        }
        if (confirmView != null) confirmView.setOnClickListener(v -> {
            // The popup always dismisses, and does so before onConfirm runs; XPopup calls
            // onConfirm first and dismisses only when autoDismiss is set.
            dismiss();
            if (confirm != null) confirm.onConfirm();
        });
    }

    private TextView text(String idName, CharSequence text) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        TextView view = id == 0 ? null : getPopupImplView().findViewById(id);
        if (view != null && !TextUtils.isEmpty(text)) view.setText(text);
        return view;
    }
}
