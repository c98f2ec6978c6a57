package com.ss.android.downloadlib.addownload.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to confirm a download; the choice goes to the listener of whoever opened it.
 */
public class ConfirmDialog extends Dialog {
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final Listener listener;

    public ConfirmDialog(Context context, CharSequence message, Listener listener) {
        super(context);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new ConfirmClickListener(this));
        layout.addView(confirm);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new CancelClickListener(this));
        layout.addView(cancel);
        setContentView(layout);
        // back or a touch outside cancels; the buttons only dismiss, so each choice is told once
        setOnCancelListener(dialog -> listener.onCancel());
    }

    void onConfirmClick() {
        dismiss();
        listener.onConfirm();
    }

    void onCancelClick() {
        dismiss();
        listener.onCancel();
    }
}
