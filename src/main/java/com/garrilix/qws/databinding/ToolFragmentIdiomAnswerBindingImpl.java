/*
 * Binds the idiom answer layout. A static table maps each view id to a slot from 1 to 17, and
 * mapBindings fills an 18-entry array from the root. The private constructor casts those slots
 * into the base class's typed view fields. Three views get CallbackListener clicks tagged with
 * source ids 1, 2 and 3, which return through _internalCallbackOnClick. That method forwards each
 * click to the ClickProxy that setClick stored.
 */
package com.garrilix.qws.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.qws.BR;
import com.garrilix.qws.R;
import com.garrilix.qws.ui.fragment.ToolIdiomAnswerFragment;
import com.garrilix.qws.viewmodel.ToolIdiomAnswerViewModel;

import unnamed.CallbackListener;

public class ToolFragmentIdiomAnswerBindingImpl extends ToolFragmentIdiomAnswerBinding implements CallbackListener.Callback {
    /**
     * Keyed by R.id value, valued by the array slot mapBindings puts that view in; slot 0 is not
     * in the table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // slots 1..17 in the order of the base constructor's views
        int[] ids = {R.id.idiom_back, R.id.idiom_tips, R.id.idiom_art1, R.id.idiom_art2, R.id.idiom_art3,
            R.id.idiom_board, R.id.idiom_result, R.id.idiom_board_bg, R.id.idiom_result_bg, R.id.idiom_title_tv,
            R.id.idiom_art4, R.id.idiom_grid, R.id.idiom_level_tv, R.id.idiom_keys, R.id.idiom_results,
            R.id.idiom_next_tv, R.id.idiom_art5};
        // The slot is i + 1, so idiom_back at i = 0 lands in slot 1 and idiom_art5 at i = 16 in
        // slot 17.
        for (int i = 0; i < ids.length; i++) sViewsWithIds.put(ids[i], i + 1);
    }

    public ToolFragmentIdiomAnswerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the array length, covering slots 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private ToolFragmentIdiomAnswerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        // Each cast must match the view type at that slot in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (AppCompatImageView) b[1], (AppCompatImageView) b[2],
            (AppCompatImageView) b[3], (AppCompatImageView) b[4], (AppCompatImageView) b[5],
            (FrameLayout) b[6], (FrameLayout) b[7], (ImageView) b[8], (ImageView) b[9], (TextView) b[10],
            (ImageView) b[11], (RecyclerView) b[12], (TextView) b[13], (RecyclerView) b[14],
            (RecyclerView) b[15], (TextView) b[16], (AppCompatImageView) b[17]);
        // back (not kept by the base), tips, next question; the click proxy is read when a click happens
        ((View) b[1]).setOnClickListener(new CallbackListener(this, 1));
        // tipsButton and nextButton are base fields, so they can only be used after super has
        // assigned them.
        tipsButton.setOnClickListener(new CallbackListener(this, 2));
        nextButton.setOnClickListener(new CallbackListener(this, 3));
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
    }

    @Override
    public void setViewModel(ToolIdiomAnswerViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void setClick(ToolIdiomAnswerFragment.ClickProxy click) {
        mClick = click;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false so the caller learns the variable was not taken.
        if (variableId == BR.viewModel) setViewModel((ToolIdiomAnswerViewModel) variable);
        else if (variableId == BR.click) setClick((ToolIdiomAnswerFragment.ClickProxy) variable);
        else return false;
        return true;
    }

    // no view shows a variable: nothing to rebind

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        ToolIdiomAnswerFragment.ClickProxy click = mClick;
        // A click that arrives while no proxy is set does nothing.
        if (click == null) return;
        // The id is the second CallbackListener argument; any id other than 1 or 2 ends in
        // nextQuestion.
        if (sourceId == 1) click.back();
        else if (sourceId == 2) click.showTips();
        else click.nextQuestion();
    }
}
