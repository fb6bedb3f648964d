/*
 * Builds a DistanceFactorDialog and puts the request key, title and current factor in its
 * arguments bundle under the keys the dialog reads back. AutoRecordDialogAction answers under
 * "request_key" and falls back to "key_distance_factor" when the typed factor can't be parsed.
 */
package app.cars.editor;

import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.cars.DistanceFactorDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Creates the distance factor dialog. The dialog answers under requestKey with the chosen factor.
 */
public final class DistanceFactorDialogFactory {

    public DistanceFactorDialogFactory(DefaultConstructorMarker $constructor_marker) {}

    public final DistanceFactorDialog newInstance(String requestKey, String title, double distanceFactor) {
        // A null requestKey throws here, before any dialog is created. A null title is passed on
        // as it is.
        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
        DistanceFactorDialog dialog = new DistanceFactorDialog();
        Bundle args = new Bundle();
        args.putString("request_key", requestKey);
        args.putString("title", title);
        args.putDouble("key_distance_factor", distanceFactor);
        dialog.setArguments(args);
        return dialog;
    }
}
