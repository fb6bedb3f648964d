/*
 * Defers showing a message dialog for the map fragment until it runs, then shows it only while the
 * fragment is still added to its activity.
 */
package addressui;

import androidx.fragment.app.FragmentActivity;

import app.mapping.DialogHelper;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;

public final class MessageDialogRunnable implements Runnable {
    public final AddressMapFragment fragment;
    public final FragmentActivity activity;
    /**
     * String resource id of the dialog title; the message, button labels and click listener are
     * passed through as given.
     */
    public final int titleResId;
    public final String message;
    public final AddressMapDialogClickListener listener;
    public final String positiveText;
    public final String negativeText;

    public MessageDialogRunnable(AddressMapFragment addressMapFragment, FragmentActivity fragmentActivity, int i2, String str, AddressMapDialogClickListener addressMapDialogClickListener, String str2, String str3) {
        this.fragment = addressMapFragment;
        this.activity = fragmentActivity;
        this.titleResId = i2;
        this.message = str;
        this.listener = addressMapDialogClickListener;
        this.positiveText = str2;
        this.negativeText = str3;
    }

    @Override
    public final void run() {
        // A fragment detached between posting and running shows nothing.
        if (this.fragment.isAdded()) {
            DialogHelper.createMessageDialog(this.activity, this.titleResId, this.message, this.listener, true, this.positiveText, this.negativeText);
        }
    }
}
