package app.cars.editor;

import java.util.List;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

import app.databinding.CarsEditorFragmentBinding;
import app.resource.Resource;
import app.resource.ResponseStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the car editor's LiveData results. Kind 0 takes the save result: TRUE closes the editor,
 * FALSE leaves it open (the validation result shows why). Any other kind takes the validation
 * result and shows its messages under the name and odometer fields. Errors go to the screen's
 * error message.
 */
public final class ResponseCallback implements Function1 {
    public final CarsEditorFragment fragment;
    public final int kind;

    public ResponseCallback(CarsEditorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        Resource resource = (Resource) value;
        CarsEditorFragment fragment = this.fragment;
        if (resource.getStatus() == ResponseStatus.ERROR) {
            fragment.showErrorMessage(new Exception(resource.getError()));
            return Unit.INSTANCE;
        }
        if (resource.getStatus() != ResponseStatus.SUCCESS) {
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 0:
                if (Boolean.TRUE.equals(resource.get())) {
                    fragment.performBack();
                }
                break;
            default:
                // The binding is gone once the view is destroyed; a late result is then dropped.
                CarsEditorFragmentBinding binding = fragment.binding;
                if (binding == null) {
                    break;
                }
                List messages = (List) resource.get();
                Intrinsics.checkNotNull(messages);
                binding.nameError.setText(messages.contains(CarValidationMessages.EMPTY_CAR_NAME)
                        ? fragment.getString(R.string.str_validation_field_required) : null);
                binding.odometerError.setText(messages.contains(CarValidationMessages.HIGHER_ODOMETER_VALUE_EXISTS)
                        ? fragment.getString(R.string.str_validation_higher_odometer_exists) : null);
                break;
        }
        return Unit.INSTANCE;
    }
}
