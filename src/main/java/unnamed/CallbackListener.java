package unnamed;

import android.view.View;

/** The bindings' click listener: hands each click to one callback with the view's source id. */
public final class CallbackListener implements View.OnClickListener {
    private final Callback listener;
    private final int sourceId;

    public CallbackListener(Callback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface Callback {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
