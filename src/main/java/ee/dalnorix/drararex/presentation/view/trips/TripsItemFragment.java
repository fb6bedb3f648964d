/*
 * Abstract base for trip editing screens that keeps the trip's data in the fragment arguments.
 * Subclasses rebuild those arguments in createTripArguments and redraw the form in updateFields.
 * setCar and setReason merge mapped data into the arguments, then rebuild and mark the form dirty;
 * setTrip only merges and redraws. onViewCreated builds the arguments for a new screen, and each
 * onResume after the first builds them again.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import android.os.Bundle;
import android.view.View;


import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseFragment;

import app.data.Car;
import app.data.Trip;
import app.data.TripTemplate;

import app.presenter.TripsItemPresenter;
import app.report.KeyboardHelper;

import app.mapping.BundleMappers;
import app.mapping.DialogHelper;

import app.velmetro.DialogClickListener;

public abstract class TripsItemFragment<T extends TripsItemPresenter> extends BaseFragment<T> {

    public boolean updateOnResume = false;

    public abstract void updateInsertedAddress(Address address);

    public abstract void updateModifiedAddress(Address address);

    public abstract void updateFields();

    public abstract void createTripArguments(boolean isCarChanged);

    /**
     * Keys missing from the extras give Bundle defaults: 0 for the id, null for the strings and
     * 0.0 for the coordinates.
     */
    public Address mapAddressFromResultDataExtras(Bundle extras) {
        return (new Address("")).setId(extras.getInt("key_result_address_id"))
                .setAddress(extras.getString("key_result_address"))
                .setName(extras.getString("key_result_name"))
                .setLatitude(extras.getDouble("key_result_latitude"))
                .setLongitude(extras.getDouble("key_result_longitude"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateOnResume starts false, so the first resume does not repeat the build onViewCreated
        // just did; setting it true afterwards makes every later resume rebuild.
        // setUpdateOnResume(false) skips the next one.
        if (updateOnResume) {
            this.createTripArguments(false);
        }
        updateOnResume = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new screen builds its arguments, while a restored one already has them and only
        // redraws the fields.
        if (savedInstanceState == null) {
            this.createTripArguments(false);
        } else {
            updateFields();
        }
        // The keyboard stays hidden until a field is tapped.
        view.post(new KeyboardHelper(view)::hideKeyboard);
    }

    public void setCar(Car car) {
        // The comparison must run before putAll overwrites car_id; with no stored car_id, getInt
        // gives 0, so any car with a nonzero id counts as changed.
        boolean isCarChanged = requireArguments().getInt("car_id") != car.getId();
        requireArguments().putAll(BundleMappers.mapCar(car));
        this.createTripArguments(isCarChanged);
        this.setFormDirty();
    }

    public void setReason(TripTemplate template) {
        requireArguments().putAll(BundleMappers.mapReason(template));
        this.setFormDirty();
        this.createTripArguments(false);
    }

    public void setTrip(Trip trip) {
        // Neither rebuilds the arguments nor marks the form dirty.
        requireArguments().putAll(BundleMappers.mapTrip(trip));
        this.updateFields();
    }

    public void setUpdateOnResume(boolean updateOnResume) {
        this.updateOnResume = updateOnResume;
    }

    public void showAddressModifiedDialog(Address address) {
        // Code 8 selects the listener's action for this dialog, and it is given the address to act
        // on.
        final DialogClickListener dialogListener = new DialogClickListener(8, this, address);
        DialogHelper.createConfirmItemDialog(getBaseActivity(),
                getString(R.string.str_title_address_modified),
                getString(R.string.str_address_modified_warning),
                address.getAddress(),
                dialogListener,
                getString(R.string.insert),
                getString(R.string.no));
    }
}
