/*
 * Creates CarsEditorFragment instances that hold a copy of the given arguments. Later writes to
 * the fragment's bundle, such as the form_dirty flag set by the form listeners, therefore leave
 * the caller's bundle unchanged.
 */
package app.cars.editor;

import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CarsEditorFragmentFactory {

    public CarsEditorFragmentFactory(DefaultConstructorMarker $constructor_marker) {}

    public final CarsEditorFragment newInstance(Bundle args) {
        Intrinsics.checkNotNullParameter(args, "args");
        CarsEditorFragment fragment = new CarsEditorFragment();
        Bundle bundle = new Bundle();
        // putAll copies the entries into the new bundle, but any mutable values inside are still
        // shared with the caller.
        bundle.putAll(args);
        fragment.setArguments(bundle);
        return fragment;
    }
}
