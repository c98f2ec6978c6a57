/*
 * Binds the single-idiom layout. mapBindings walks the view tree once and places each listed view
 * into an array slot, and the private constructor copies the eight text views from that array into
 * final fields. Words take slots 1 to 4 and pinyin slots 5 to 8, in the same order as the id list.
 */
package com.garrilix.qws.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.qws.R;

/** Binding for layout_new_single_idiom: an idiom's four characters and their pinyin; no variables. */
public class LayoutNewSingleIdiomBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        int[] ids = {R.id.tv_word1, R.id.tv_word2, R.id.tv_word3, R.id.tv_word4,
            R.id.tv_pinyin1, R.id.tv_pinyin2, R.id.tv_pinyin3, R.id.tv_pinyin4};
        // Each id maps to slot i + 1: tv_word1 goes to 1 and tv_pinyin4 to 8, leaving slot 0 out
        // of these fields.
        for (int i = 0; i < ids.length; i++) sViewsWithIds.put(ids[i], i + 1);
    }
    public final TextView tvWord1, tvWord2, tvWord3, tvWord4, tvPinyin1, tvPinyin2, tvPinyin3, tvPinyin4;

    public LayoutNewSingleIdiomBinding(DataBindingComponent component, View root) {
        // 9 is the size of the array, holding slot 0 plus the eight views in slots 1 to 8.
        this(component, root, mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private LayoutNewSingleIdiomBinding(DataBindingComponent component, View root, Object[] b) {
        super(component, root, 0);
        tvWord1 = (TextView) b[1];
        tvWord2 = (TextView) b[2];
        tvWord3 = (TextView) b[3];
        tvWord4 = (TextView) b[4];
        tvPinyin1 = (TextView) b[5];
        tvPinyin2 = (TextView) b[6];
        tvPinyin3 = (TextView) b[7];
        tvPinyin4 = (TextView) b[8];
        setRootTag(root);
    }
}
