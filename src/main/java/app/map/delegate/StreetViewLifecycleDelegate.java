/*
 * Creates the remote Street View panorama delegate for a StreetViewPanoramaView on demand and then
 * serves waiting panorama listeners. createDelegate stores the listener and tries creation at
 * once. tryCreateDelegate acts only while a listener is set and no delegate exists: it initializes
 * maps, builds the delegate through the creator and hands it to the listener. It then passes each
 * listener in pendingCallbacks to the new delegate and empties the list.
 */
package app.map.delegate;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.maps.StreetViewPanoramaView;

import java.util.ArrayList;
import java.util.Iterator;

import dynamic.DelegateCreatedHandler;
import dynamic.DelegateCreatedListener;
import dynamic.LifecycleHelper;
import dynamic.ObjectWrapper;
import model.RemoteCallException;
import remote.CreatorDelegate;
import remote.CreatorLoader;
import remote.CreatorProxy;
import services.ServicesUnavailableException;

public final class StreetViewLifecycleDelegate extends LifecycleHelper {
    public final Context context;
    public DelegateCreatedListener creationCallback;
    public final ArrayList pendingCallbacks = new ArrayList();
    public final StreetViewPanoramaView view;

    public StreetViewLifecycleDelegate(StreetViewPanoramaView streetViewPanoramaView, Context context) {
        this.view = streetViewPanoramaView;
        this.context = context;
    }

    @Override
    public final void createDelegate(DelegateCreatedListener listener) {
        this.creationCallback = listener;
        tryCreateDelegate();
    }

    public final void tryCreateDelegate() {
        if (this.creationCallback != null && getDelegate() == null) {
            try {
                Context context = this.context;
                // The result code is ignored; a ServicesUnavailableException from getCreator is
                // swallowed below and leaves the delegate unset.
                MapsInitializer.initialize(context);
                CreatorDelegate creator = CreatorLoader.getCreator(context, null);
                ((DelegateCreatedHandler) this.creationCallback).onDelegateCreated(new BaseImmutableList(this.view, ((CreatorProxy) creator).newStreetViewPanoramaViewDelegate(ObjectWrapper.wrap(context), null)));
                // The loop relies on onDelegateCreated having stored the delegate, since
                // getDelegate() is read again for each listener.
                Iterator it = this.pendingCallbacks.iterator();
                while (it.hasNext()) {
                    StreetViewPanoramaReadyListener streetViewPanoramaReadyListener = (StreetViewPanoramaReadyListener) it.next();
                    ((BaseImmutableList) getDelegate()).getStreetViewPanoramaAsync(streetViewPanoramaReadyListener);
                }
                this.pendingCallbacks.clear();
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            } catch (ServicesUnavailableException e) {
                // Services unavailable: the delegate stays unset.
            }
        }
    }
}
