/*
 * Shows a dialog for editing a name and an address, built from its fragment arguments. It can
 * offer autocomplete suggestions, a tap target on the address field that looks up the current
 * location, and a location text that opens the map picker. The arguments bundle holds the state:
 * newInstance fills it, setAddress writes the current address back into it, and the other methods
 * read their options from it. Loading suggestions, checking location providers and finding the
 * address are delegated to a presenter obtained in onCreate. The fragment lifecycle runs onCreate
 * before onCreateDialog, so the presenter already exists when the dialog setup uses it.
 */
package ee.dalnorix.drararex.presentation.view.addresses;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseActivity;

import java.util.List;

import app.drararex.control.TaskDispatcher;

import validation.AddressValidator;

import app.presenter.AddressDialogPresenter;
import app.presenter.PresenterFactory;

import app.mapping.BundleMappers;
import app.mapping.PermissionUtils;

import app.ui.ViewHost;

import addressui.AddressAdapter;
import addressui.AddressDialogClickListener;
import addressui.AddressDialogViews;
import addressui.AddressPickListener;
import addressui.DelegateAdapter;

import error.ErrorMessageFactory;

import app.format.FormatUtils;

/**
 * Edits a name and an address. Confirming sends the name, address, id and coordinates under the
 * "key_result_" keys as a fragment result under "request_key".
 */
public class AddressDialog extends DialogFragment implements ViewHost {

    /**
     * findAddressWithPermission launches this to ask for fine location permission when it has not
     * been granted yet.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = PermissionUtils.createFineLocationPermissionResultLauncher(this,
            new DelegateAdapter(0, this),
            new DelegateAdapter(0, this),
            new TaskDispatcher(20));

    /**
     * A single listener instance is shared by both autocomplete fields in renderListData.
     */
    public final AddressPickListener suggestionClickListener = new AddressPickListener(this);
    /**
     * Widget references, filled in onCreateDialog; they are null before that, so any method that
     * touches views must run after dialog creation.
     */
    public AddressDialogViews views;
    /**
     * Set in onCreate and bound to this dialog as its view there.
     */
    public AddressDialogPresenter presenter;


    @Override
    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host activity is not a BaseActivity; returns null while
        // the fragment is detached.
        return  (BaseActivity)getActivity();
    }
    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container, which is why
        // the lint warning is suppressed.
        View view = inflater.inflate(R.layout.dialog_address, null);

        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        dialogTitle.setText(requireArguments().getString("key_title"));

        // The holder must be populated before setAddress and the listeners below, because they all
        // dereference these fields.
        views = new AddressDialogViews();
        views.nameLayout = view.findViewById(R.id.address_value_layout);
        views.addressText = view.findViewById(R.id.id_dlg_address_address_inp);
        views.nameText = view.findViewById(R.id.id_dlg_address_name_inp);
        views.progressBar = view.findViewById(R.id.address_progress);
        views.errorText = view.findViewById(R.id.id_dlg_address_location_txt);

        // Rebuilds an Address from the arguments and passes it through setAddress, so the fields
        // and the location text show the initial values.
        setAddress(BundleMappers.mapAddress(requireArguments()));

        // Tapping the location text opens the map picker.
        views.errorText.setOnClickListener(new AddressDialogClickListener(this, 0));

        // Suggestions are requested only when the caller enabled autocomplete; renderListData
        // attaches them.
        if (requireArguments().getBoolean("key_use_auto_complete_values")) {
            presenter.loadListData();
        }
        if (useFindLocation()) {
            // Reacts only to a finger release over the right-hand drawable. That starts the
            // location lookup and consumes the event; every other touch falls through to normal
            // text editing.
            views.addressText.setOnTouchListener((v, event) -> {
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right drawable. For a 600 px wide
                    // field with a 48 px icon, a release at x of 552 or more counts as a tap on
                    // the icon.
                    if (event.getX() >= (views.addressText.getWidth() - views.addressText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        findAddressWithPermission();
                        return true;
                    }
                }
                return false;
            });
        } else {
            // Without find location the right icon is removed, so no tap target is shown.
            views.addressText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Both buttons get null listeners here. onStart later replaces the positive button's click
        // handler, so a failed validation does not dismiss the dialog automatically.
        builder.setPositiveButton(requireArguments().getInt("key_positive_button_string_id", R.string.ok), null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.DialogAnimation;

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
        // getButton returns a button only once the dialog has been shown, which super.onStart has
        // done by this point, so the listener is attached here rather than in onCreateDialog.
        AlertDialog dialog = (AlertDialog) requireDialog();
        Button positive = dialog.getButton(Dialog.BUTTON_POSITIVE);
        // Validates the fields and sends the result under "request_key".
        positive.setOnClickListener(new AddressDialogClickListener(this, 1));
        // Every time the address field gains focus, the provider state is checked again through
        // the presenter.
        views.addressText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                presenter.checkProviderState();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void showProgress(boolean show) {
        if (getDialog() == null) {// The dialog may already be gone
            return;
        }
        views.progressBar.setVisibility((show ? View.VISIBLE : View.GONE));
    }

    @Override
    public void showErrorMessage(Exception exception) {
        Toast.makeText(getActivity(), ErrorMessageFactory.create(requireActivity(), exception), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is looked up by name and cast; setView links it to this dialog before
        // onCreateDialog uses it.
        presenter = (AddressDialogPresenter) PresenterFactory.getPresenter("address_dialog_presenter",getContext());
        presenter.setView(this);
    }

    public void renderListData(List<Address> data) {
        // Two adapters wrap the same list, one built with mode 0 for the address field and one
        // with mode 1 for the name field.
        AddressAdapter addressAdapter = new AddressAdapter(getActivity(), data, 0);
        AddressAdapter nameAdapter = new AddressAdapter(getActivity(), data, 1);
        views.addressText.setAdapter(addressAdapter);
        // Suggestions appear after one typed character, in rows 50 dp high, with at most three
        // rows visible.
        views.addressText.setThreshold(1);
        views.addressText.setDropDownRowHeight(FormatUtils.dpToPx(requireContext(),50));
        views.addressText.setMaxDropDownRows(3);
        views.nameText.setAdapter(nameAdapter);
        views.nameText.setThreshold(1);
        views.nameText.setDropDownRowHeight(FormatUtils.dpToPx(requireContext(),50));
        views.nameText.setMaxDropDownRows(3);
        views.addressText.setOnItemClickListener(suggestionClickListener);
        views.nameText.setOnItemClickListener(suggestionClickListener);
    }

    public void setAddress(Address address) {
        // The address is written into the arguments first, so later reads of the arguments,
        // including after recreation, see this address; then it is mirrored into the fields.
        requireArguments().putAll(BundleMappers.mapAddress(address));
        views.addressText.setText(address.getAddress());
        views.nameText.setText(address.getName());
        // Latitude and longitude are each formatted to 7 decimal places and joined by a comma and
        // a space. The text shows them only when the address has a location, otherwise it shows
        // the show-on-map prompt.
        String latLngText = FormatUtils.formatDouble(address.getLatitude(), 7) + ", " + FormatUtils.formatDouble(address.getLongitude(), 7);
        views.errorText.setText((address.hasLocation() ? latLngText : getString(R.string.str_address_show_map)));
    }

    public final boolean validateFields() {
        // Any positive code from the validator counts as a failure. The error always appears on
        // the name layout, whichever field caused it, and is cleared on success.
        if (AddressValidator.getAddressErrorString(views.nameText.getText().toString(),views.addressText.getText().toString()) > 0) {
            views.nameLayout.setError(getString(R.string.str_validation_field_required));
            return false;
        }
        views.nameLayout.setError(null);
        return true;
    }

    /**
     * Chooses the right-hand icon by provider state: one icon when GPS is off, a second when GPS
     * is on but network is off, and a third when both are on.
     */
    public void setLocationIcon(boolean gpsProviderOn,boolean networkProviderOn) {
        if (!gpsProviderOn) {
            views.addressText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131230972, 0);
        } else {
            if (!networkProviderOn) {
                views.addressText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231008, 0);
            } else {
                views.addressText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231004, 0);
            }
        }
    }

    public void showProviderDisabledMessage(boolean gpsProviderOn,boolean networkProviderOn) {
        // Both providers off gives the combined message and GPS off alone gives the GPS message;
        // every other case, including both on, gives the network message.
        String msg = ((!gpsProviderOn && !networkProviderOn) ? getString(R.string.str_provider_gps_net_disabled) : (!gpsProviderOn ? getString(R.string.str_provider_gps_disabled) : getString(R.string.str_provider_net_disabled)));
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    public final void findAddressWithPermission() {
        // With permission granted the presenter looks up the address directly; otherwise the
        // request goes through permissionLauncher.
        if (PermissionUtils.hasFineLocationPermission(requireContext())) {
            presenter.findAddress();
        } else {
            PermissionUtils.requestFineLocationPermission(this, permissionLauncher);
        }
    }

    /**
     * Copies only the address keys from args, plus the options. Keys missing from args become null
     * strings and 0 for the id and coordinates.
     */
    public static AddressDialog newInstance(String requestKey, String title, Bundle args, boolean showFindAddress, boolean useAutoCompleteValues, int positiveButtonStringId, boolean useMapSelector) {
        AddressDialog frag = new AddressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("request_key", requestKey);
        bundle.putString("key_title", title);
        bundle.putInt("address_id", args.getInt("address_id"));
        bundle.putString("address", args.getString("address"));
        bundle.putString("address_name", args.getString("address_name"));
        bundle.putDouble("address_latitude", args.getDouble("address_latitude"));
        bundle.putDouble("address_longitude", args.getDouble("address_longitude"));
        bundle.putBoolean("key_show_find_address", showFindAddress);
        bundle.putBoolean("key_use_auto_complete_values", useAutoCompleteValues);
        bundle.putInt("key_positive_button_string_id", positiveButtonStringId);
        bundle.putBoolean("key_use_map_selector", useMapSelector);
        frag.setArguments(bundle);
        return frag;
    }

   public boolean useFindLocation() {
        // Defaults to true when the key is absent, although newInstance always sets it.
        return requireArguments().getBoolean("key_show_find_address", true);
    }
}
