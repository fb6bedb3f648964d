/*
 * Adapts a fragment's lifecycle to a remote map fragment delegate. Each lifecycle method forwards
 * to the matching call on the delegate, cast to MapFragmentDelegateProxy, and rethrows any
 * RemoteException as the unchecked RemoteCallException. Methods that carry state copy the caller's
 * Bundle into a fresh Bundle, pass that copy across, then copy it back, so values written remotely
 * reach the caller's Bundle. onCreate also adds the "MapOptions" parcelable from the fragment's
 * arguments, and getMapAsync hands the delegate a MapReadyCallbackWrapper that later delivers a
 * MapWrapper.
 */
package app.map.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMapOptions;

import common.Preconditions;
import dynamic.LifecycleDelegate;
import dynamic.ObjectWrapper;
import dynamic.WrappedObject;
import model.RemoteCallException;
import remote.BundleUtil;
import maps.callbacks.MapFragmentDelegateProxy;
import remote.MapFragmentRemoteDelegate;

public final class MapFragmentDelegate implements LifecycleDelegate {
    /**
     * Both fields are set once in the constructor and checked non-null there, so every method
     * calls through them without a null test.
     */
    public final MapFragmentRemoteDelegate delegate;
    public final Fragment fragment;

    public MapFragmentDelegate(Fragment fragment, MapFragmentRemoteDelegate remoteDelegate) {
        this.delegate = Preconditions.checkNotNull(remoteDelegate);
        this.fragment = Preconditions.checkNotNull(fragment);
    }

    public final void getMapAsync(OnMapReadyCallback onMapReadyCallback) {
        try {
            // The remote side calls back into this wrapper, and the caller's callback only ever
            // receives the MapWrapper that the wrapper builds.
            MapReadyCallbackWrapper mapReadyCallbackWrapper = new MapReadyCallbackWrapper(onMapReadyCallback);
            ((MapFragmentDelegateProxy) this.delegate).getMapAsync(mapReadyCallbackWrapper);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            // The remote call works on a Bundle owned here, and the copy after the call writes its
            // results back into the caller's bundle.
            Bundle bundle2 = new Bundle();
            BundleUtil.copy(bundle, bundle2);
            Bundle arguments = this.fragment.getArguments();
            // Fragment arguments may be null or lack the key, so the options are added only when
            // "MapOptions" is present.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                BundleUtil.putParcelable(bundle2, "MapOptions", arguments.getParcelable("MapOptions"));
            }
            ((MapFragmentDelegateProxy) this.delegate).onCreate(bundle2);
            BundleUtil.copy(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            BundleUtil.copy(bundle, bundle2);
            // The current policy is kept and a copy of it with permitAll is installed, so disk or
            // network work inside the remote onCreateView does not trip StrictMode on this thread.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            try {
                WrappedObject wrappedView = ((MapFragmentDelegateProxy) this.delegate).onCreateView(ObjectWrapper.wrap(layoutInflater), ObjectWrapper.wrap(viewGroup), bundle2);
                // The original policy is restored before the state is copied back; the catch below
                // restores it on the throwing path as well, so a failure never leaves the relaxed
                // policy in place.
                StrictMode.setThreadPolicy(threadPolicy);
                BundleUtil.copy(bundle2, bundle);
                // The view comes back wrapped, and unwrapping and casting it yields the fragment's
                // root view.
                return (View) ObjectWrapper.unwrap(wrappedView);
            } catch (Throwable th) {
                StrictMode.setThreadPolicy(threadPolicy);
                throw th;
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            ((MapFragmentDelegateProxy) this.delegate).onDestroy();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            ((MapFragmentDelegateProxy) this.delegate).onDestroyView();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        // The options are read from the attribute bundle before the try block, so a null bundle
        // fails here with a NullPointerException.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            Bundle bundle3 = new Bundle();
            // bundle2 is copied in and out around the remote call in the same way as the state in
            // onCreate.
            BundleUtil.copy(bundle2, bundle3);
            ((MapFragmentDelegateProxy) this.delegate).onInflate(ObjectWrapper.wrap(activity), googleMapOptions, bundle3);
            BundleUtil.copy(bundle3, bundle2);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            ((MapFragmentDelegateProxy) this.delegate).onLowMemory();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onPause() {
        try {
            ((MapFragmentDelegateProxy) this.delegate).onPause();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            ((MapFragmentDelegateProxy) this.delegate).onResume();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            BundleUtil.copy(bundle, bundle2);
            ((MapFragmentDelegateProxy) this.delegate).onSaveInstanceState(bundle2);
            BundleUtil.copy(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            ((MapFragmentDelegateProxy) this.delegate).onStart();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            ((MapFragmentDelegateProxy) this.delegate).onStop();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}
