package app.common;

import android.util.Log;

/**
 * Error consumer for subscriptions that were given no error callback: the error is logged, so it
 * neither crashes the app nor goes unseen.
 */
public final class DefaultErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final int kind;

    public DefaultErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable t) {
        Log.e("Drararex", String.valueOf(t.getMessage()), t);
    }
}
