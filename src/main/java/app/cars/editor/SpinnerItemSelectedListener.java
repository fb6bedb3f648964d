/*
 * Runs a callback on each spinner selection and then marks the fragment's form dirty in its
 * arguments.
 */
package app.cars.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

import kotlin.jvm.functions.Function0;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final Function0 onSelected;
    public final CarsEditorFragment fragment;

    public SpinnerItemSelectedListener(Function0 onSelected, CarsEditorFragment fragment) {
        this.onSelected = onSelected;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The callback runs before the dirty flag is set.
        this.onSelected.invoke();
        Bundle arguments = this.fragment.getArguments();
        // Unlike the text watcher, a fragment without arguments is skipped here rather than
        // throwing.
        if (arguments != null) {
            arguments.putBoolean("form_dirty", true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
