/*
 * Creates the map delegate for a SupportMapFragment lazily and queues getMapAsync requests until
 * it exists. createDelegate stores the c5.f_2 and tries creation, which needs activity set too.
 * After success the queued callbacks are replayed in order, and later requests go straight to the
 * created delegate.
 */
package app.map.delegate;

import android.app.Activity;
import android.os.RemoteException;

import app.map.delegate.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;

public final class StreetViewFragmentWrapper extends c5.a_2 {

    public final SupportMapFragment fragment;
    /**
     * Not assigned anywhere in this class; while it stays null, createDelegateIfReady returns
     * without creating anything.
     */
    public Activity activity;
    public c5.f_2 delegate;

    public StreetViewFragmentWrapper(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createDelegate(c5.f_2 delegate) {
        this.delegate = delegate;
        createDelegateIfReady();
    }

    public void getMapAsync(MapReadyCallback callback) {
        if (getDelegate() != null) {
            ((MapFragmentDelegate) getDelegate()).getMapAsync(callback);
            return;
        }
        // Held until the delegate has been created
        pendingCallbacks.add(callback);
    }

    public void createDelegateIfReady() {
        // Also returns when getDelegate() is already non-null, so a second call never builds a
        // second delegate.
        if (activity == null || delegate == null || getDelegate() != null) {
            return;
        }
        try {
            MapsInitializer.initialize(activity);
            s5.p0_2 mapDelegate = s5.m0_2.zza(activity, null);
            com.google.android.gms.dynamic.IObjectWrapper wrap = com.google.android.gms.dynamic.ObjectWrapper.wrap(activity);

            s5.c_2 fragmentDelegate = ((s5.o0_2) mapDelegate).zzf(wrap);
            // A null fragment delegate returns quietly with the callbacks still queued, so a later
            // call can retry.
            if (fragmentDelegate != null) {
                ((c5.i_2) this.delegate).onDelegateCreated(new MapFragmentDelegate(fragment, fragmentDelegate));
                // Replayed in insertion order, then cleared so no callback is delivered twice.
                int size = pendingCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((MapFragmentDelegate) getDelegate()).getMapAsync((MapReadyCallback) pendingCallbacks.get(i));
                }
                pendingCallbacks.clear();
                return;
            }
            return;
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        } catch (l4.e_2 e2) {
            return;
        }
    }

    public final ArrayList pendingCallbacks = new ArrayList();

}
