/*
 * Notifier that LocationCallbackDispatcher.zzf hands to its holder's listener; when notified it
 * calls zzc on that dispatcher's holder, and a failed notification does nothing.
 */
package app.location;

public final class FlushNotifier implements n4.o_2 {
    public final LocationCallbackDispatcher dispatcher;

    public FlushNotifier(LocationCallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void notifyListener(Object obj) {
        com.google.android.gms.location.LocationCallback listener = (com.google.android.gms.location.LocationCallback) obj;
        dispatcher.holder.zzc();
    }

    @Override
    public final void onNotifyListenerFailed() {
        // no-op
    }
}
