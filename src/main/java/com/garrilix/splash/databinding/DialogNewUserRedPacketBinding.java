/*
 * Binds the new user red packet dialog. It looks up its five views by id and wires the take and
 * close clicks to the stored ClickHandler. The handler is read at click time, so it may be set
 * after construction. No data binding happens: the overrides report no variables, no pending work
 * and no field changes, and executeBindings does nothing.
 */
package com.garrilix.splash.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.splash.R;
import com.garrilix.splash.dialog.NewUserRedPacketDialog;

/** Binding for R.layout.dialog_new_user_red_packet. */
public class DialogNewUserRedPacketBinding extends ViewDataBinding {
    public final ImageView takeIv;
    public final TextView moneyTv, downTimeTv, autoTakeTv;
    public final View closeIv;
    /**
     * Null until setClickHandler, and taps before then are ignored.
     */
    private NewUserRedPacketDialog.ClickHandler clickHandler;

    public DialogNewUserRedPacketBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        takeIv = root.findViewById(R.id.take_iv);
        moneyTv = root.findViewById(R.id.money_tv);
        downTimeTv = root.findViewById(R.id.down_time_tv);
        autoTakeTv = root.findViewById(R.id.auto_take_tv);
        closeIv = root.findViewById(R.id.close_iv);
        // the layout's click expressions
        takeIv.setOnClickListener(v -> { if (clickHandler != null) clickHandler.takeReward(); });
        closeIv.setOnClickListener(v -> { if (clickHandler != null) clickHandler.onCloseClick(); });
        // Stores this binding on the root so it can be found from that view.
        setRootTag(root);
    }

    public void setClickHandler(NewUserRedPacketDialog.ClickHandler clickHandler) { this.clickHandler = clickHandler; }

    public NewUserRedPacketDialog.ClickHandler getClickHandler() { return clickHandler; }

    @Override public void invalidateAll() {}
    @Override public boolean hasPendingBindings() { return false; }
    /**
     * Returning false tells callers no variable matched, including the click handler, which goes
     * only through its setter.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() {}
}
