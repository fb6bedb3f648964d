/*
 * Callback for the Velmetro editor presenter's async results; it updates the editor fragment only
 * while the view is available. Settings fill in the currency symbol and store the decimal-odometer
 * flag in the fragment's arguments. An address updates the shown address, and any other mode
 * closes the editor.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;
import app.data.Settings;
import app.function.LifecycleCallback;

// The mode selects which result this callback handles: settings, address or save.
public final class VelmetroEditorConsumer implements LifecycleCallback {
    public final VelmetroEditorPresenter presenter;
    /**
     * 0 is settings, 1 is address, and anything else is treated as the save result; an unknown
     * mode such as 5 therefore closes the editor.
     */
    public final int mode;

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0:
                VelmetroEditorPresenter presenterSettings = this.presenter;
                Settings settings = (Settings) value;
                // A null Settings leaves the currency and flag unchanged. requireArguments throws
                // if the fragment has no arguments bundle.
                if (presenterSettings.isViewAvailable() && settings != null) {
                    ((VelmetroEditorFragment) presenterSettings.view).updateCurrency(settings.getCurrencySymbol());
                    ((VelmetroEditorFragment) presenterSettings.view).requireArguments().putBoolean("use_decimal", settings.isUseDecimalOnOdometer());
                    return;
                }
                return;
            case 1:
                VelmetroEditorPresenter presenterAddress = this.presenter;
                Address address = (Address) value;
                if (presenterAddress.isViewAvailable() && address != null) {
                    ((VelmetroEditorFragment) presenterAddress.view).updateAddress(address);
                    return;
                }
                return;
            default:
                VelmetroEditorPresenter presenterSave = this.presenter;
                Boolean result = (Boolean) value;
                // The editor closes once the save reports back while the view is still available.
                if (presenterSave.isViewAvailable()) {
                    ((VelmetroEditorFragment) presenterSave.view).close();
                    return;
                }
                return;
        }
    }

    public VelmetroEditorConsumer(VelmetroEditorPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }
}
