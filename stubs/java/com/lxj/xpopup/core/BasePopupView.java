// Stand-in for XPopup's BasePopupView: a full-size overlay on the activity's content view, its own lifecycle.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.XPopup;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public XPopup.Builder popupInfo;
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private View implView;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        popupInfo = new XPopup.Builder(context);
        // the overlay takes every touch; a touch outside the content may close it
        setOnClickListener(v -> { if (popupInfo.dismissOnTouchOutside) dismiss(); });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() { return lifecycle; }

    protected int getImplLayoutId() { return 0; }

    protected View createImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    public View getPopupImplView() { return implView; }

    protected void initPopupContent() {}

    protected void onCreate() {}

    protected void onShow() {}

    protected void onDismiss() {}

    /** Where the content sits in the overlay: centred unless a subclass places it. */
    protected void placeContent(FrameLayout.LayoutParams lp) { lp.gravity = Gravity.CENTER; }

    public boolean isShow() { return showing; }

    public boolean isDismiss() { return !showing; }

    public BasePopupView show() {
        Activity activity = activity(getContext());
        if (showing || activity == null || activity.isFinishing()) return this;
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) lifecycle = new LifecycleRegistry(this);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        ViewGroup host = activity.findViewById(android.R.id.content);
        host.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (implView == null) {
            implView = createImplView();
            implView.setClickable(true);
            addView(implView);
            initPopupContent();
            if (!showing) return this; // closed while its content was set up
            onCreate();
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) implView.getLayoutParams();
        if (popupInfo.popupWidth > 0) lp.width = popupInfo.popupWidth;
        if (popupInfo.maxWidth > 0 && lp.width > popupInfo.maxWidth) lp.width = popupInfo.maxWidth;
        placeContent(lp);
        implView.setLayoutParams(lp);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        onDismiss();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }
}
