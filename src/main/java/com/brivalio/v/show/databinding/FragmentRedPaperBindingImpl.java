/*
 * Fills the red paper tab from its view model and routes its taps to a handler. The views are
 * found by id and passed to the superclass constructor. setViewModel adds one observer for each
 * LiveData, using the binding's lifecycle owner. setClickHandler attaches the page-switch and
 * reload taps.
 */
package com.brivalio.v.show.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.RedPaperFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

/** fragment_red_paper: the tab's header, the balances, the page switch and the load state; views by id. */
public class FragmentRedPaperBindingImpl extends FragmentRedPaperBinding {
    public FragmentRedPaperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The views are passed by position; each null slot leaves that superclass field null.
        super(bindingComponent, root, 0, root.findViewById(R.id.top_layout), null, root.findViewById(R.id.bottom_layout),
                null, null, null, null, null, null, null, root.findViewById(R.id.loading_progress), null,
                null, null, null, root.findViewById(R.id.title_text), root.findViewById(R.id.subtitle_text),
                root.findViewById(R.id.action_button), root.findViewById(R.id.amount_text),
                root.findViewById(R.id.count_text), root.findViewById(R.id.status_text), null);
    }

    private <T> void bind(LiveData<T> data, Observer<T> apply) {
        // The lifecycle owner must already be set, or observing fails.
        data.observe(getLifecycleOwner(), apply);
    }

    @Override
    public void setViewModel(@Nullable RedPaperViewModel viewModel) {
        mViewModel = viewModel;
        // A null is stored but removes nothing, so observers from an earlier model stay.
        if (viewModel == null) return;
        bind(viewModel.getGoldToYuanText(), amountText::setText);
        bind(viewModel.getUserYbNum(), countText::setText);
        bind(viewModel.getButtonText(), actionButton::setText);
        // A true loading value shows the progress view, and false removes it.
        bind(viewModel.getLoading(), on -> loadingProgress.setVisibility(on ? View.VISIBLE : View.GONE));
        // A null error hides the status line; a message shows it, and tapping it calls reload.
        bind(viewModel.getLoadError(), msg -> {
            statusText.setText(msg);
            statusText.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void setClickHandler(@Nullable RedPaperFragment.WithdrawActions clickHandler) {
        mClickHandler = clickHandler;
        // A null clears the stored handler but keeps the listeners set earlier.
        if (clickHandler == null) return;
        actionButton.setOnClickListener(v -> clickHandler.switchPage());
        statusText.setOnClickListener(v -> clickHandler.reload());
    }
}
