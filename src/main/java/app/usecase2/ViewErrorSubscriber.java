package app.usecase2;

import android.util.Log;

import app.rx.Observer;
import app.ui.ViewHost;

/**
 * {@link Observer} that logs the errors it receives and shows them on the {@link ViewHost}
 * while the view is added.
 */
public class ViewErrorSubscriber<T> implements Observer<T> {

    public final ViewHost view;

    public ViewErrorSubscriber(ViewHost view) {
        this.view = view;
    }

    @Override
    public void onNext(T o) { }

    @Override
    public void onError(Throwable t) {
        // A null throwable, or one without a message, skips logging but still reaches the view
        // check below.
        if (t != null && t.getMessage() != null) {
            Log.e("Drararex", t.getMessage(), t);
            t.printStackTrace();
        }

        // The view is touched only while isViewAdded() is true; errors arriving after that are
        // only logged. Progress is hidden before the message is shown.
        if (view != null && view.isViewAdded()) {
            view.showProgress(false);
            view.showErrorMessage(t == null || t instanceof Exception ? (Exception) t : new Exception(t));
        }
    }

    public void onComplete() { }
}
