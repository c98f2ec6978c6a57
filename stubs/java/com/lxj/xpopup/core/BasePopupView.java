// Stand-in for XPopup's BasePopupView: a full-size overlay in a full-screen transparent dialog window of its own
// (so it lies above the activity's other windows, dialogs included), back as the builder allows, its own lifecycle.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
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
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public XPopup.Builder popupInfo;
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private View implView;
    private boolean showing;
    private Dialog dialog;
    private static final List<BasePopupView> SHOWN = new ArrayList<>();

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

    /**
     * Shows at once with no animation and calls onShow before returning; the library animates the
     * popup in and calls onShow only when that animation ends.
     */
    public BasePopupView show() {
        Activity activity = activity(getContext());
        if (showing || activity == null || activity.isFinishing()) return this;
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) lifecycle = new LifecycleRegistry(this);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (popupInfo.dismissOnBackPressed) BasePopupView.this.dismiss();
            }
        };
        dialog.setContentView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.show();
        showing = true;
        SHOWN.add(this);
        // the popup leaves with its activity
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().addObserver(
                (LifecycleEventObserver) (owner, e) -> { if (e == Lifecycle.Event.ON_DESTROY) dismiss(); });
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

    /**
     * Closes at once and calls onDismiss before returning; the library first plays the exit
     * animation, then calls onDismiss and the builder's XPopupCallback, which does not exist in
     * this stub.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        SHOWN.remove(this);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        dialog.dismiss();
        onDismiss();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    /** The popups showing over {@code activity}, oldest first. */
    public static List<BasePopupView> showingIn(Activity activity) {
        List<BasePopupView> list = new ArrayList<>();
        for (BasePopupView p : SHOWN) if (activity(p.getContext()) == activity) list.add(p);
        return list;
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }
}
