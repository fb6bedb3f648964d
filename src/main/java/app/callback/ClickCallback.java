package app.callback;

import android.view.View;

/**
 * The click listener of a data binding: a click on a bound view is handed to the binding with
 * the source id the binding gave this callback.
 */
public final class ClickCallback implements View.OnClickListener {

    public final Listener listener;
    public final int sourceId;

    public ClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    /**
     * The binding's side: one method for all its click callbacks, told apart by source id.
     */
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
