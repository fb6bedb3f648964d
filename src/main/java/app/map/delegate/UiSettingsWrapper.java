/*
 * Holds a UI settings delegate and forwards single boolean flags to it, keeping no local copy of
 * any setting.
 */
package app.map.delegate;

import android.os.RemoteException;

/**
 * Each setter forwards one flag. A RemoteException is rethrown as the unchecked com.google.android.gms.maps.model.RuntimeRemoteException, so callers
 * need no throws clause.
 */
public final class UiSettingsWrapper {

    /**
     * Stored as s5.i_2 but cast to s5.k0_2 in every setter, so another implementation fails with
     * ClassCastException on first use, not at construction.
     */
    public final s5.i_2 delegate;

    public UiSettingsWrapper(s5.i_2 uiSettingsDelegate) {
        this.delegate = uiSettingsDelegate;
    }

    /**
     * Nothing is read back or cached; each call reaches the delegate even when the value is
     * unchanged.
     */
    public void setCompassEnabled(boolean enabled) {
        try {
            ((s5.k0_2) delegate).setCompassEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    public void setMapToolbarEnabled(boolean enabled) {
        try {
            ((s5.k0_2) delegate).setMapToolbarEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    public void setZoomControlsEnabled(boolean enabled) {
        try {
            ((s5.k0_2) delegate).setZoomControlsEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }
}
