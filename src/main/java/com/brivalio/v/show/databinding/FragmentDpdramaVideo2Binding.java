/*
 * Holds the drama feed page's views, including the wrapped add-money include, and routes the
 * page's taps to a fragment set later. The gold row switches to the withdraw tab and the service
 * icon opens customer service, both only after setFragment. The listeners are attached in the
 * constructor and read the fragment field at tap time, so the order of setup does not matter. No
 * values come from variables.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.DPDramaVideoFragment2;
import com.garrilix.common.helper.MainTabHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for R.layout.fragment_dpdrama_video2 and its add-money include. */
public class FragmentDpdramaVideo2Binding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tvGold, tvYbGold, tvSignMoney;
    public final ImageView ivGold, ivRedPacket;
    public final View layoutSignIcon, layoutSignIn, ivCustomservice;
    /**
     * Wraps the add-money include, which is reached by the include's root id.
     */
    public final AddMoney addMoneyAnim;
    private DPDramaVideoFragment2 fragment;

    public FragmentDpdramaVideo2Binding(DataBindingComponent component, View root) {
        super(component, root, 0);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        tvGold = root.findViewById(R.id.tv_gold);
        tvYbGold = root.findViewById(R.id.tv_yb_gold);
        tvSignMoney = root.findViewById(R.id.tv_sign_money);
        ivGold = root.findViewById(R.id.iv_gold);
        ivRedPacket = root.findViewById(R.id.iv_red_packet);
        layoutSignIcon = root.findViewById(R.id.layout_sign_icon);
        layoutSignIn = root.findViewById(R.id.layout_sign_in);
        ivCustomservice = root.findViewById(R.id.iv_customservice);
        // Building AddMoney needs the include root to be a ViewGroup; any other view type throws
        // here.
        addMoneyAnim = new AddMoney(root.findViewById(R.id.add_money_anim));
        // the layout's click expressions: gold opens the withdraw tab
        root.findViewById(R.id.ll_gold).setOnClickListener(v -> { if (fragment != null) fragment.switchTab(MainTabHelper.INSTANCE.withdrawTabIndex()); });
        // Both taps do nothing while no fragment is set.
        ivCustomservice.setOnClickListener(v -> { if (fragment != null) fragment.openCustomerService(); });
        setRootTag(root);
    }

    /**
     * Goes through DataBindingUtil, so the app's mapper builds the object returned for this layout
     * name.
     */
    public static FragmentDpdramaVideo2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_dpdrama_video2, parent, attachToRoot);
    }

    public void setFragment(DPDramaVideoFragment2 fragment) { this.fragment = fragment; }

    /**
     * Null until setFragment.
     */
    public DPDramaVideoFragment2 getFragment() { return fragment; }

    /** The add-money include (the detail page's layout): red packet and yuanbao rows, the flying coin. */
    public static class AddMoney {
        public final ViewGroup addAnimLay;
        public final View addAnimContentLay, animRedLay, animYbLay;
        public final ImageView ivCoin;
        public final TextView tvRedMoney, tvYbMoney;

        /**
         * Only the enclosing binding builds this, from the include's root view.
         */
        AddMoney(View root) {
            addAnimLay = (ViewGroup) root;
            addAnimContentLay = root.findViewById(R.id.add_anim_content_lay);
            animRedLay = root.findViewById(R.id.anim_red_lay);
            animYbLay = root.findViewById(R.id.anim_yb_lay);
            // The coin image is the view with id iv_anim_red.
            ivCoin = root.findViewById(R.id.iv_anim_red);
            // The red packet amount is shown in tv_add_gold and the yuanbao amount in tv_add_yb.
            tvRedMoney = root.findViewById(R.id.tv_add_gold);
            tvYbMoney = root.findViewById(R.id.tv_add_yb);
        }
    }

    // nothing is bound from variables: the layout's only expressions are the clicks above
    @Override public void invalidateAll() {}
    /**
     * Since no variables are tracked, nothing is ever pending.
     */
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() {}
}
