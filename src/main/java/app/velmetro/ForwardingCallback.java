/*
 * Routes callbacks from Android, Google Play services, Google Maps and RxJava to the object in
 * target, using one class that implements every listener interface involved. In the methods that
 * serve several uses (onFragmentResult, onSuccess, accept and apply), the int kind decides how
 * target and the incoming value are cast. The other methods ignore kind and each assume one fixed
 * target type. The caller must pair each kind with a target of the matching type, because a
 * mismatch only shows up as a ClassCastException when the callback fires. Instances can feed one
 * another: subscribe takes its single value from a Supplier target, and get is such a Supplier.
 */
package app.velmetro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.carousel.MaskableFrameLayout;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseMapFragment;
import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;
import ee.dalnorix.drararex.presentation.view.cars.CarsListFragment;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import ee.dalnorix.drararex.presentation.view.settings.BackupSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackupBase;
import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;
import ee.dalnorix.drararex.presentation.view.trips.TripFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsFilterDialog;
import ee.dalnorix.drararex.presentation.view.trips.TripsItemFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

import app.data.Car;
import app.data.FuelFilter;
import app.data.Settings;
import app.data.TripFilter;
import app.backup.drive.BackupResultCallback;
import app.backup.drive.BackupUtils;
import app.mapping.NotesSubmitListener;
import app.presenter.AddressDialogPresenter;
import app.presenter.AddressLocationListener;
import app.presenter.BackupSettingsPresenter;
import app.presenter.BaseCarsListPresenter;
import app.presenter.BaseViewPresenter;
import app.presenter.CarsShowTripsPresenter;
import app.presenter.DashboardPresenter;
import app.presenter.VelmetroAddressMapPresenter;
import app.presenter.FuellingsListPresenter;
import app.presenter.GeneralSettingsPresenter;
import app.presenter.TripsItemPresenter;
import app.presenter.TripPresenter;
import app.presenter.TripsListPresenter;
import app.storage.CachedAddressRepository;
import app.trip.ui.TripRouteFragmentFactory;
import app.ui.InsetSide;
import app.ui.LayoutUtils;
import app.ui.ViewHost;
import app.model.AddressUsage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// Shared callback that dispatches to the target object according to its kind.
public final class ForwardingCallback implements
        FragmentResultListener,
        ActivityResultCallback,
        com.google.android.gms.tasks.OnSuccessListener,
        io.reactivex.functions.Consumer,
        com.google.android.gms.maps.GoogleMap.OnMapClickListener,
        NotesSubmitListener,
        io.reactivex.ObservableOnSubscribe,
        OnApplyWindowInsetsListener,
        androidx.core.util.Supplier,
        io.reactivex.functions.Function {
    /**
     * Branch selector for the multi-use methods. The values handled here are 0, 5, 6, 8, 13 to 22
     * and 24, and any other value falls to that method's default branch.
     */
    public final int kind;
    /**
     * Receiver of the forwarded call; its required type depends on kind and on which interface
     * method is being invoked.
     */
    public final Object target;

    public ForwardingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFragmentResult(String key, Bundle result) {
        // Kind 0 treats target as the fuellings list and every other kind as the trips list. Both
        // branches do the same two steps.
        switch (kind) {
            case 0: {
                FuellingsListFragment fragment = (FuellingsListFragment) target;
                // The result bundle is merged into the fragment's own arguments before the reload,
                // so the stored arguments hold the same filter that the presenter is given next.
                fragment.requireArguments().putAll(result);
                ((FuellingsListPresenter) fragment.presenter).loadListData(fragment.getPeriodGroup(), FuelFilter.getInstance(result));
                break;
            }
            default: {
                TripsListFragment fragment = (TripsListFragment) target;
                fragment.requireArguments().putAll(result);
                ((TripsListPresenter) fragment.presenter).loadListData(fragment.getPeriodGroup(), TripFilter.getInstance(result));
                break;
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 5 expects a Function1 target. All other kinds hand the result to a
        // BackupResultCallback.
        switch (kind) {
            case 5: {
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) target;
                callback.invoke(result);
                break;
            }
            // Kind 6 and the default branch make the same call.
            case 6: {
                BackupResultCallback callback = (BackupResultCallback) target;
                callback.invoke(result);
                break;
            }
            default: {
                BackupResultCallback callback = (BackupResultCallback) target;
                callback.invoke(result);
                break;
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            View view,
            WindowInsetsCompat insets
    ) {
        // Sets the map view's top margin to minus the status bar height, which pulls the map up by
        // that amount; a 24 px status bar gives a margin of -24. The view and insets parameters
        // are not read.
        BaseMapFragment fragment = (BaseMapFragment) target;
        LayoutUtils.setMargin(
                fragment.views.mapFragment.requireView(),
                InsetSide.TOP,
                LayoutUtils.getStatusBarHeight(fragment.getBaseActivity()) * -1
        );
        // The received insets are not passed on; WindowInsetsCompat.CONSUMED is returned in their place.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onActivityResult(Object result) {
        BackupUtils backupUtils = DriveBackupBase.util;
        DriveBackupBase backupBase = (DriveBackupBase) target;
        // Only RESULT_OK goes on to read the signed-in account. Any other result code logs the
        // result with its extras, hides the loading indicator and shows the result's text as a
        // toast.
        if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            com.google.android.gms.tasks.Task<GoogleSignInAccount> signInTask = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(((ActivityResult) result).getData());
            try {
                // getResult rethrows the task's failure as com.google.android.gms.common.api.ApiException, and its status code picks the
                // toast text.
                GoogleSignInAccount account = signInTask.getResult(com.google.android.gms.common.api.ApiException.class);
                // The account is stored only when the view model reports app-folder permission for
                // it; otherwise this method does nothing more with the account.
                if (backupBase.getViewModel().hasAppfolderPermission(backupBase, account)) {
                    backupBase.getViewModel().updateAccount(backupBase, account);
                }
            } catch (com.google.android.gms.common.api.ApiException e) {
                // A failed sign-in clears the stored account before the error is logged and shown.
                backupBase.setAccount(null);
                Log.e("Drararex", e.getMessage(), e);
                Toast.makeText(backupBase, com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()), Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent data = ((ActivityResult) result).getData();
            // The result intent may be null, so its extras are read only when it exists.
            Log.e("Drararex", backupBase.getClass().getSimpleName() + " - " + result + " - " + (data != null ? data.getExtras() : null));
            backupBase.setLoadingVisible(false);
            Toast.makeText(backupBase, result.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        TripRouteFragment routeFragment = ((TripRouteFragment) target);
        TripRouteFragmentFactory factory = TripRouteFragment.Companion;
        // Hands the tapped coordinates to the route fragment's own handler. The factory read above
        // is not used.
        routeFragment.onMapClick(point);
    }

    @Override
    public void accept(Object value) throws Exception {
        // Most kinds cast value to that kind's payload and push it to the presenter's view only
        // when isViewAvailable() is true, so values that arrive after the view is gone are
        // dropped.
        switch (kind) {
            case 8: {
                Settings settings = (Settings) value;
                OdometerDialog dialog = (OdometerDialog) target;
                // The flag is written to the arguments whether or not a dialog is showing. The
                // visible toggle is refreshed only while getDialog() is non-null.
                dialog.requireArguments().putBoolean("key_use_decimal", settings.isUseDecimalOnOdometer());
                if (dialog.getDialog() != null) {
                    dialog.updateDecimalToggle();
                    break;
                }
                break;
            }
            case 13: {
                List<Address> addresses = (List<Address>) value;
                BaseViewPresenter presenter = (AddressDialogPresenter) target;
                if (presenter.isViewAvailable()) {
                    ((AddressDialog) presenter.view).renderListData(addresses);
                    break;
                }
                break;
            }
            case 14: {
                Address addressData = (Address) value;
                // Here target is an AddressLocationListener, and the presenter is taken from its
                // owner field rather than from target itself.
                BaseViewPresenter presenter = ((AddressLocationListener) target).owner;
                if (presenter.isViewAvailable()) {
                    ((AddressDialog) presenter.view).setAddress(addressData);
                    ((AddressDialog) presenter.view).showProgress(false);
                    break;
                }
                break;
            }
            case 15: {
                Settings settings = (Settings) value;
                BaseViewPresenter presenter = (BackupSettingsPresenter) target;
                if (presenter.isViewAvailable()) {
                    ((BackupSettingsFragment) presenter.view).updateCanAutoBackup(settings.canAutoBackup());
                    break;
                }
                break;
            }
            case 16: {
                List<Car> cars = (List<Car>) value;
                BaseViewPresenter presenter = (BaseCarsListPresenter) target;
                if (presenter.isViewAvailable()) {
                    ((CarsListFragment) presenter.view).renderListData(cars);
                    break;
                }
                break;
            }
            case 17: {
                // A null value would throw a NullPointerException while unboxing here.
                boolean removed = ((Boolean) value);
                CarsShowTripsPresenter presenter = (CarsShowTripsPresenter) target;
                if (presenter.isViewAvailable()) {
                    ((CarsListFragment) presenter.view).showProgress(false);
                }
                // A successful removal reloads the list even when no view is attached. A failure
                // reports an error only when a view is available.
                if (removed) {
                    presenter.loadListData();
                } else if (presenter.isViewAvailable()) {
                    ((CarsListFragment) presenter.view).showErrorMessage(new Exception("Couldn't delete vehicle!"));
                }
                break;
            }
            case 18: {
                List<Address> addresses = (List<Address>) value;
                VelmetroAddressMapPresenter presenter = (VelmetroAddressMapPresenter) target;
                if (presenter.isViewAvailable()) {
                    ((AddressMapFragment) presenter.view).drawSavedLocationsMarkers(presenter.filterSavedAddresses(addresses));
                    break;
                }
                break;
            }
            case 19: {
                Throwable e = (Throwable) value;
                BaseViewPresenter presenter = (GeneralSettingsPresenter) target;
                if (presenter.isViewAvailable()) {
                    ((GeneralSettingsFragment) presenter.view).showErrorMessage((Exception) e);
                    break;
                }
                break;
            }
            case 20: {
                Car car = (Car) value;
                BaseViewPresenter presenter = (DashboardPresenter) target;
                if (presenter.isViewAvailable()) {
                    ((MainFragment) presenter.view).setCar(car);
                    break;
                }
                break;
            }
            case 21: {
                List validations = (List) value;
                BaseViewPresenter presenter = (TripPresenter) target;
                if (presenter.isViewAvailable()) {
                    ((TripFragment) presenter.view).updateValidations(validations);
                    break;
                }
                break;
            }
            case 22: {
                Settings settings = (Settings) value;
                TripsItemPresenter presenter = (TripsItemPresenter) target;
                boolean useDecimalOnOdometer = settings.isUseDecimalOnOdometer();
                String useDecimalKey = "use_decimal";
                if (presenter.isViewAvailable()) {
                    ((TripsItemFragment) presenter.view).getArguments().putBoolean(useDecimalKey, useDecimalOnOdometer);
                }
                break;
            }
            case 24: {
                Throwable e = (Throwable) value;
                // Logging needs both a non-null throwable and a non-null message. A null throwable
                // is still passed on below.
                if (e != null && e.getMessage() != null) {
                    Log.e("Drararex", e.getMessage(), e);
                    e.printStackTrace();
                }
                ((io.reactivex.functions.Consumer) target).accept(e);
                break;
            }
            default: {
                Throwable e = (Throwable) value;
                if (e != null && e.getMessage() != null) {
                    Log.e("Drararex", e.getMessage(), e);
                    e.printStackTrace();
                }
                // With a null host, or a host whose view is not added, this path only logs.
                ViewHost host = (ViewHost) target;
                if (host != null && host.isViewAdded()) {
                    host.showProgress(false);
                    host.showErrorMessage((Exception) e);
                }
                break;
            }
        }
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter subscriber) {
        // Calls the Supplier once per subscription, then emits that single value and completes. If
        // get() throws, the exception leaves subscribe before onNext is reached.
        Object settings = ((androidx.core.util.Supplier) target).get();
        io.reactivex.ObservableEmitter emitter = (io.reactivex.ObservableEmitter) subscriber;
        emitter.onNext(settings);
        emitter.onComplete();
    }

    @Override
    public Object apply(Object value) {
        try {
            switch (kind) {
                default: {
                    List<Address> addresses = (List<Address>) value;
                    Collections.sort(addresses);
                    Map<AddressUsage, List<Address>> grouped = new HashMap();
                    for (Address address : addresses) {
                        AddressUsage usageType;
                        // Any count above zero counts as used; zero or a negative count goes to
                        // NOT_USED_IN_TRIPS.
                        if (address.getUsedTimes() > 0) {
                            usageType = AddressUsage.USED_IN_TRIPS;
                        } else {
                            usageType = AddressUsage.NOT_USED_IN_TRIPS;
                        }
                        // Keys are created only on demand, so a missing key means no address fell
                        // into that bucket.
                        if (!grouped.containsKey(usageType)) {
                            grouped.put(usageType, new ArrayList());
                        }
                        grouped.get(usageType).add(address);
                    }
                    return grouped;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions leave through this interface without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onNotesSubmit(String text) {
        // Stores the typed text as the notes pattern on the dialog's filter holder, then
        // re-renders the dialog's fields so they show the change.
        TripsFilterDialog fragment = (TripsFilterDialog) target;
        ((TripFilter) fragment.filterHolder).setNotesPattern(text);
        fragment.renderFields();
    }

    @Override
    public Object get() {
        // Returns the repository's findAll result as the supplied value, for example to a
        // ForwardingCallback whose subscribe emits it.
        return ((CachedAddressRepository) target).findAll();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The method never
        // returns, and its RuntimeException return type lets the call site in apply be written as
        // a throw statement.
        throw (T) thrown;
    }
}
