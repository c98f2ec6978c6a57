// Stand-in for XPopup's LoadingPopupView: a spinner with a message, centred.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final CharSequence title;

    /**
     * This stub takes the title in its constructor, while XPopup's LoadingPopupView takes a layout
     * id and sets its title through setTitle.
     */
    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected View createImplView() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        box.setBackgroundColor(0xcc333333);
        box.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        box.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setText(title);
        box.addView(text);
        return box;
    }
}
