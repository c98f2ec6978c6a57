/*
 * Forwards a click to the owning ConfirmDialog's onCancelClick, but not directly: onClick wraps
 * the call in an AspectJ around closure and hands it to ClickDispatcher, so the dispatcher decides
 * when the dialog method runs. The static initializer prepares the join point static part once per
 * class. Each click then builds a join point from it and packs listener, view and join point into
 * the array that the closure later unpacks.
 */
package com.ss.android.downloadlib.addownload.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.ClickDispatcher;

class CancelClickListener implements View.OnClickListener {
    /**
     * Filled in by the static initializer before any instance exists, so onClick can use it
     * without a null check.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ConfirmDialog owner;

    CancelClickListener(ConfirmDialog dialog) {
        this.owner = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", CancelClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ss.android.downloadlib.addownload.dr.g$2", "android.view.View", "arg0", "", "void"), 70);
    }

    static {
        ajc$preClinit();
    }

    static final void onClickAroundBody(CancelClickListener cancelClickListener, View view, JoinPoint joinPoint) {
        cancelClickListener.owner.onCancelClick();
    }

    @Override
    public void onClick(View view) {
        // The click body runs through the dispatcher as an around advice closure.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickDispatcher dispatcher = ClickDispatcher.getInstance();
        // The order listener, view, join point must match the indexes that
        // CancelClickListenerAjcClosure1.run casts back from.
        Object[] args = new Object[]{this, view, point};
        dispatcher.dispatch(new CancelClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}
