/*
 * Holds the drama detail page's views. The top, bottom and add-money includes are grouped into
 * nested holders, each built from its include root. Tapping the bottom bar opens the episode
 * picker and tapping the pause icon resumes playback, both through a controller set by setClick.
 * The listeners are attached in the constructor and read the controller at tap time. No values
 * come from variables.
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

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.DPDramaDetailFragment;
import com.brivalio.v.show.viewmodel.DPDramaDetailViewModel;

/** Binding for R.layout.fragment_drama_detail and its top, bottom and add-money includes. */
public class FragmentDramaDetailBinding extends ViewDataBinding {
    public final View flStatusBar;
    public final ImageView ivPause;
    /**
     * The top bar holder: back, the two withdraw shortcuts, and the gold and yuanbao rows.
     */
    public final Top includeTop;
    /**
     * The bottom bar holder, whose root is the picker's tap target.
     */
    public final Bottom includeBottom;
    public final AddMoney includeAddMoney;
    /**
     * Null until setClick; taps do nothing while it is unset.
     */
    private DPDramaDetailFragment.DramaSelectController click;
    private DPDramaDetailViewModel vm;

    public FragmentDramaDetailBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        flStatusBar = root.findViewById(R.id.fl_status_bar);
        ivPause = root.findViewById(R.id.iv_pause);
        includeTop = new Top(root.findViewById(R.id.include_top));
        includeBottom = new Bottom(root.findViewById(R.id.include_bottom));
        includeAddMoney = new AddMoney(root.findViewById(R.id.include_add_money));
        // the layout's click expressions
        includeBottom.root.setOnClickListener(v -> { if (click != null) click.showDialog(); });
        ivPause.setOnClickListener(v -> { if (click != null) click.resumeIfNeeded(); });
        setRootTag(root);
    }

    /**
     * Goes through DataBindingUtil, so the app's mapper builds the returned object for this layout
     * name.
     */
    public static FragmentDramaDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_drama_detail, parent, attachToRoot);
    }

    public void setClick(DPDramaDetailFragment.DramaSelectController click) { this.click = click; }

    public void setVm(DPDramaDetailViewModel vm) { this.vm = vm; }

    public static class Top {
        /**
         * These are typed as plain View, so callers that need more have to cast.
         */
        public final View root, ivBack, stvGoWithdraw, stvYbGoWithdraw, llGold, llYb;
        public final TextView tvGold, tvYb;

        Top(View root) {
            this.root = root;
            ivBack = root.findViewById(R.id.iv_back);
            stvGoWithdraw = root.findViewById(R.id.stv_go_withdraw);
            stvYbGoWithdraw = root.findViewById(R.id.stv_yb_go_withdraw);
            llGold = root.findViewById(R.id.ll_gold);
            llYb = root.findViewById(R.id.ll_yb);
            tvGold = root.findViewById(R.id.tv_gold);
            tvYb = root.findViewById(R.id.tv_yb);
        }
    }

    public static class Bottom {
        public final View root;
        public final TextView tvDramaTitle, tvDramaEpisode;

        Bottom(View root) {
            this.root = root;
            tvDramaTitle = root.findViewById(R.id.tv_drama_title);
            tvDramaEpisode = root.findViewById(R.id.tv_drama_episode);
        }
    }

    /**
     * Unlike the feed page's version, this one also holds the yuanbao image.
     */
    public static class AddMoney {
        public final ViewGroup addAnimLay;
        public final View addAnimContentLay, animRedLay, animYbLay;
        public final ImageView ivAnimRed, ivAnimYb;
        public final TextView tvAddGold, tvAddYb;

        AddMoney(View root) {
            // The include root must be a ViewGroup, or construction throws.
            addAnimLay = (ViewGroup) root;
            addAnimContentLay = root.findViewById(R.id.add_anim_content_lay);
            animRedLay = root.findViewById(R.id.anim_red_lay);
            animYbLay = root.findViewById(R.id.anim_yb_lay);
            ivAnimRed = root.findViewById(R.id.iv_anim_red);
            ivAnimYb = root.findViewById(R.id.iv_anim_yb);
            tvAddGold = root.findViewById(R.id.tv_add_gold);
            tvAddYb = root.findViewById(R.id.tv_add_yb);
        }
    }

    // nothing is bound from variables: the layout's only expressions are the clicks above
    @Override public void invalidateAll() {}
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() {}
}
