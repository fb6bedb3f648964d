/*
 * Shows the user's cars in a list built on the shared list fragment base, with a presenter chosen
 * by the "presenter_tag" argument. Selection mode and the action-mode menu come from the
 * presenter. Row actions either go to the presenter (delete) or open the car editor with the car
 * packed into a Bundle (edit). Delete dialogs are built through DialogHelper and wired to a
 * CarDeleteListener. The trips-filter arguments for a car come from a TripFilter that has only
 * that car set.
 */
package ee.dalnorix.drararex.presentation.view.cars;

import android.os.Bundle;
import android.view.View;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseListFragment;

import app.data.Car;
import app.data.TripFilter;

import java.util.ArrayList;

import app.presenter.DeleteConfirmListener;
import app.presenter.BaseCarsListPresenter;

import app.mapping.BundleMappers;
import app.mapping.DialogHelper;

import app.cars.editor.CarListAdapter;
import app.cars.editor.CarDeleteListener;
import app.cars.editor.CarsMenuProvider;

import navigation.CarsNavigation;

public class CarsListFragment extends BaseListFragment<BaseCarsListPresenter, Car> {

    public final CarsMenuProvider menuProvider = new CarsMenuProvider(this);
    /**
     * The tag is written before the extras are merged, so an extras entry under "presenter_tag"
     * replaces the tag passed in. A null extras leaves only the tag in the arguments.
     */
    public static CarsListFragment newInstance(String presenterTag, Bundle extras) {
        CarsListFragment carsListFragment = new CarsListFragment();
        Bundle args = new Bundle();
        args.putString("presenter_tag", presenterTag);
        if (extras != null) {
            args.putAll(extras);
        }
        carsListFragment.setArguments(args);
        return carsListFragment;
    }

    /**
     * Forwards to the presenter, so the presenter must be attached before the base class asks for
     * this.
     */
    @Override
    public int getActionModeMenuId() {
        return presenter.getActionModeMenuId();
    }

    @Override
    public int getChoiceMode() {
        return presenter.getChoiceMode();
    }

    @Override
    public void initAdapter() {
        // The adapter is created only once and starts empty; when the view is rebuilt, the
        // existing adapter and its items are attached again instead of being replaced.
        if (null == adapter) {
            ArrayList<Car> carList = new ArrayList<>();
            adapter = new CarListAdapter(getActivity(), carList, actionCallback);
        }
        setListAdapter(adapter);
    }

    @Override
    public void onActionDelete(int position) {
            // The position indexes the adapter's current items, and the cast assumes every row
            // holds a Car.
            Car car = (Car) adapter.getItem(position);
            presenter.deleteCar(car);
    }

    @Override
    public void onActionEdit(int position) {
        Car car = (Car) adapter.getItem(position);
        // The car is flattened into a Bundle so the editor screen receives its fields as
        // navigation extras rather than the object itself.
        Bundle extras = BundleMappers.mapCar(car);
        CarsNavigation.navigateToCarsEditorView(getBaseActivity(), extras);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenName = "Cars List Fragment";
        // Binding the provider to the view lifecycle removes the menu items when the view is
        // destroyed, so the fragment holds no stale menu reference.
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());
    }

    public void setTitleList() {
        requireActivity().setTitle(R.string.str_title_vehicles);
    }

    public void setTitleSelector() {
        requireActivity().setTitle(R.string.str_title_vehicles_choose);
    }

    public void showCantDelete() {
        String title = getString(R.string.str_title_dialog_unable_delete);
        String message = getString(R.string.str_car_delete_unable_text);
        String okText = getString(R.string.ok);
        String cancelText = getString(R.string.cancel);
        // This dialog gets no click listener, so closing it triggers no follow-up action.
        DialogHelper.createMessageDialog(requireActivity(),
                title,
                message,
                null,
                false,
                false,
                okText,
                cancelText);
    }

    public void showConfirmDelete(Car car, DeleteConfirmListener deleteConfirmListener) {
        // The listener gets this fragment, the presenter's confirm callback and the car, which
        // links the dialog button back to the pending delete.
        CarDeleteListener carDeleteListener =
        new CarDeleteListener(this, deleteConfirmListener, car);
        String title = getString(R.string.str_title_dialog_delete);
        String message = getString(R.string.str_car_delete_text);
        String itemName = car.getName();
        String okText = getString(R.string.delete);
        DialogHelper.createConfirmItemDialog(requireActivity(), title, message, itemName, carDeleteListener, okText);
    }

    public void showForceDeleteDialog(Car car, DeleteConfirmListener deleteConfirmListener) {
        // The car and the callback are passed in the reverse order from showConfirmDelete, using a
        // different CarDeleteListener constructor.
        CarDeleteListener carDeleteListener = new CarDeleteListener(this, car, deleteConfirmListener);
        String title = getString(R.string.str_title_dialog_unable_delete);
        String message = getString(R.string.str_car_delete_unable_but_force_text);
        String okText = getString(R.string.yes);
        String cancelText = getString(R.string.no);
        DialogHelper.createMessageDialog(requireActivity(),
                title,
                message,
                carDeleteListener,
                true,
                false,
                okText,
                cancelText);
    }

    @Override
    public int getPopupMenuId(Car car) {
        // The car is ignored: each row's popup uses the same menu id as the action mode.
        return presenter.getActionModeMenuId();
    }

    @Override
    public Bundle getTripsFilterArgs(Car car) {
        Bundle bundle = new Bundle();
        // A new TripFilter with only the car set gives filter args restricted to that car; the
        // fresh Bundle holds exactly those entries.
        TripFilter tripFilter = new TripFilter();
        tripFilter.setCar(car);
        bundle.putAll(tripFilter.getFilterArgs());
        return bundle;
    }
}
