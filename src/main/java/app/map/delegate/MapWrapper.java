/*
 * Wraps a remote MapDelegate in a plain map API. Every operation casts the delegate to
 * MapDelegateProxy, forwards the call, and rethrows RemoteException as the unchecked
 * RemoteCallException. Options and camera updates are checked non-null before anything is sent,
 * and shapes and markers come back wrapped in handle objects. Listener setters either clear the
 * remote listener with null or wrap the caller's listener in an adapter the remote side can call.
 * UI settings are fetched once and cached here, while other reads go to the delegate every time.
 */
package app.map.delegate;

import android.os.RemoteException;

import com.google.android.gms.maps.model.AdvancedMarkerOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;

import binder.MarkerDelegate;
import common.Preconditions;
import dynamic.WrappedObject;
import model.AdvancedMarkerHandle;
import model.CircleHandle;
import model.MarkerHandle;
import model.PolylineHandle;
import model.RemoteCallException;
import remote.MapDelegate;
import remote.MapDelegateProxy;

public final class MapWrapper {
    /**
     * getUiSettings fills this field lazily and then reuses it; it stays null until the first
     * successful fetch.
     */
    public UiSettingsWrapper uiSettings;
    public final MapDelegate delegate;

    /**
     * The delegate must be non-null; MapReadyCallbackWrapper builds one wrapper per map-ready
     * notification around the delegate it receives.
     */
    public MapWrapper(MapDelegate mapDelegate) {
        new HashMap();
        new HashMap();
        this.delegate = Preconditions.checkNotNull(mapDelegate);
    }

    public final CircleHandle addCircle(CircleOptions circleOptions) {
        try {
            // The check sits inside the try but throws before any remote call, so a null argument
            // is never sent across.
            Preconditions.checkNotNull(circleOptions, "CircleOptions must not be null.");
            return new CircleHandle(((MapDelegateProxy) this.delegate).addCircle(circleOptions));
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final MarkerHandle addMarker(MarkerOptions markerOptions) {
        // A null argument fails this instanceof test and is then stopped by checkNotNull below.
        // For AdvancedMarkerOptions, zzf(1) is applied to the options before they are sent, and
        // after the call the zzb() test picks the handle type.
        if (markerOptions instanceof AdvancedMarkerOptions) {
            markerOptions.zzf(1);
        }

        try {
            Preconditions.checkNotNull(markerOptions, "MarkerOptions must not be null.");
            MarkerDelegate markerDelegate = ((MapDelegateProxy) this.delegate).addMarker(markerOptions);
            // A null marker delegate from the remote side becomes a null return rather than a
            // handle, so callers must check the result.
            if (markerDelegate != null) {
                // When zzb() returns 1 the result is an AdvancedMarkerHandle, otherwise a plain
                // MarkerHandle; both wrap the same remote marker delegate.
                if (markerOptions.zzb() == 1) {
                    return new AdvancedMarkerHandle(markerDelegate);
                }
                return new MarkerHandle(markerDelegate);
            }
            return null;
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final PolylineHandle addPolyline(PolylineOptions polylineOptions) {
        try {
            Preconditions.checkNotNull(polylineOptions, "PolylineOptions must not be null");
            return new PolylineHandle(((MapDelegateProxy) this.delegate).addPolyline(polylineOptions));
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Only the BinderProxy's wrapped object crosses to the delegate. The three-argument overload
     * below adds a duration and a completion callback.
     */
    public final void animateCamera(BinderProxy binderProxy) {
        try {
            Preconditions.checkNotNull(binderProxy, "CameraUpdate must not be null.");
            MapDelegate mapDelegate = this.delegate;
            WrappedObject wrappedUpdate = binderProxy.getWrapper();
            ((MapDelegateProxy) mapDelegate).animateCamera(wrappedUpdate);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void clear() {
        try {
            ((MapDelegateProxy) this.delegate).clear();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Each call is a remote round trip, and the position is not cached here.
     */
    public final CameraPosition getCameraPosition() {
        try {
            return ((MapDelegateProxy) this.delegate).getCameraPosition();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final float getMaxZoomLevel() {
        try {
            return ((MapDelegateProxy) this.delegate).getMaxZoomLevel();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * A new ProjectionWrapper is built around the delegate's projection on every call, unlike the
     * cached UI settings.
     */
    public final ProjectionWrapper getProjection() {
        try {
            return new ProjectionWrapper(((MapDelegateProxy) this.delegate).getProjection());
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final UiSettingsWrapper getUiSettings() {
        try {
            // Only the first call reaches the remote side; if that call throws, the field stays
            // null and the next call tries again.
            if (this.uiSettings == null) {
                this.uiSettings = new UiSettingsWrapper(((MapDelegateProxy) this.delegate).getUiSettings());
            }
            return this.uiSettings;
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final boolean isMyLocationEnabled() {
        try {
            return ((MapDelegateProxy) this.delegate).isMyLocationEnabled();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Sends the update the same way as animateCamera but through the delegate's moveCamera.
     */
    public final void moveCamera(BinderProxy binderProxy) {
        try {
            Preconditions.checkNotNull(binderProxy, "CameraUpdate must not be null.");
            MapDelegate mapDelegate = this.delegate;
            WrappedObject wrappedUpdate = binderProxy.getWrapper();
            ((MapDelegateProxy) mapDelegate).moveCamera(wrappedUpdate);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * All listener setters follow this pattern: null is sent as is to clear the remote listener,
     * and any other value is wrapped in an adapter so remote events reach the caller's object.
     */
    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        MapDelegate mapDelegate = this.delegate;

        try {
            if (adapter == null) {
                ((MapDelegateProxy) mapDelegate).setInfoWindowAdapter(null);
            } else {
                InfoWindowAdapterWrapper wrapper = new InfoWindowAdapterWrapper(adapter);
                ((MapDelegateProxy) mapDelegate).setInfoWindowAdapter(wrapper);
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Returns the remote side's boolean unchanged; the style options are passed without a null
     * check.
     */
    public boolean setMapStyle(MapStyleOptions mapStyleOptions) {
        try {
            return ((MapDelegateProxy) this.delegate).setMapStyle(mapStyleOptions);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * The map type int is forwarded unchanged, and no range check is made here.
     */
    public final void setMapType(int i) {
        try {
            ((MapDelegateProxy) this.delegate).setMapType(i);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setMyLocationEnabled(boolean z) {
        try {
            ((MapDelegateProxy) this.delegate).setMyLocationEnabled(z);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * The close listener arrives as a LocationCallbackHolder and is wrapped in a
     * RouteMarkerDragAdapter before it is registered.
     */
    public final void setOnInfoWindowCloseListener(LocationCallbackHolder closeListener) {
        MapDelegate mapDelegate = this.delegate;

        try {
            if (closeListener == null) {
                ((MapDelegateProxy) mapDelegate).setOnInfoWindowCloseListener(null);
            } else {
                RouteMarkerDragAdapter wrapper = new RouteMarkerDragAdapter(closeListener);
                ((MapDelegateProxy) mapDelegate).setOnInfoWindowCloseListener(wrapper);
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setOnMapClickListener(OnMapClickListener clickListener) {
        MapDelegate mapDelegate = this.delegate;

        try {
            if (clickListener == null) {
                ((MapDelegateProxy) mapDelegate).setOnMapClickListener(null);
            } else {
                MapClickAdapter wrapper = new MapClickAdapter(clickListener);
                ((MapDelegateProxy) mapDelegate).setOnMapClickListener(wrapper);
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener longClickListener) {
        MapDelegate mapDelegate = this.delegate;

        try {
            if (longClickListener == null) {
                ((MapDelegateProxy) mapDelegate).setOnMapLongClickListener(null);
            } else {
                MapLongClickAdapter wrapper = new MapLongClickAdapter(longClickListener);
                ((MapDelegateProxy) mapDelegate).setOnMapLongClickListener(wrapper);
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener clickListener) {
        MapDelegate mapDelegate = this.delegate;

        try {
            if (clickListener == null) {
                ((MapDelegateProxy) mapDelegate).setOnMarkerClickListener(null);
            } else {
                MarkerClickAdapter wrapper = new MarkerClickAdapter(clickListener);
                ((MapDelegateProxy) mapDelegate).setOnMarkerClickListener(wrapper);
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener dragListener) {
        MapDelegate mapDelegate = this.delegate;

        try {
            if (dragListener == null) {
                ((MapDelegateProxy) mapDelegate).setOnMarkerDragListener(null);
            } else {
                MarkerDragAdapter wrapper = new MarkerDragAdapter(dragListener);
                ((MapDelegateProxy) mapDelegate).setOnMarkerDragListener(wrapper);
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener clickListener) {
        MapDelegate mapDelegate = this.delegate;

        try {
            if (clickListener == null) {
                ((MapDelegateProxy) mapDelegate).setOnMyLocationButtonClickListener(null);
            } else {
                MyLocationButtonAdapter wrapper = new MyLocationButtonAdapter(clickListener);
                ((MapDelegateProxy) mapDelegate).setOnMyLocationButtonClickListener(wrapper);
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * The polyline listener is typed SafeParcelUtil here and is wrapped in a
     * RoutePolylineClickAdapter.
     */
    public final void setOnPolylineClickListener(SafeParcelUtil polylineClickListener) {
        MapDelegate mapDelegate = this.delegate;

        try {
            if (polylineClickListener == null) {
                ((MapDelegateProxy) mapDelegate).setOnPolylineClickListener(null);
            } else {
                RoutePolylineClickAdapter wrapper = new RoutePolylineClickAdapter(polylineClickListener);
                ((MapDelegateProxy) mapDelegate).setOnPolylineClickListener(wrapper);
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * The four padding values are passed through in the order given, with no checks.
     */
    public final void setPadding(int i, int i2, int i3, int i4) {
        try {
            ((MapDelegateProxy) this.delegate).setPadding(i, i2, i3, i4);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * i is passed on as the animation duration, unchanged.
     */
    public final void animateCamera(BinderProxy binderProxy, int i, PeriodSelector periodSelector) {
        try {
            Preconditions.checkNotNull(binderProxy, "CameraUpdate must not be null.");
            MapDelegate mapDelegate = this.delegate;
            WrappedObject wrappedUpdate = binderProxy.getWrapper();
            // A null periodSelector sends a null callback; any other value is wrapped in an
            // AnimationCallbackAdapter.
            AnimationCallbackAdapter periodSelectorAdapter = periodSelector == null ? null : new AnimationCallbackAdapter(periodSelector);
            ((MapDelegateProxy) mapDelegate).animateCameraWithDurationAndCallback(wrappedUpdate, i, periodSelectorAdapter);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}
