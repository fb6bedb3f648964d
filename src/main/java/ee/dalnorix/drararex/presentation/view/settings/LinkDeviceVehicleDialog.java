/*
 * Dialog where the user picks which Bluetooth devices to link to vehicles. The arguments carry the
 * request key, the vehicle names and values as two lists, and the device list, and these feed a
 * LinkedDeviceAdapter. On OK, the adapter's selectedList is sent to the parent fragment manager as
 * a fragment result under the request key.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.settings.ui.LinkedDeviceAdapter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;

import java.util.ArrayList;

public class LinkDeviceVehicleDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Created in onCreateDialog; onClick reads its selectedList.
     */
    public LinkedDeviceAdapter adapter;

    /**
     * NameValuePairs is split into a name list and an integer value list, because a Bundle stores
     * them separately.
     */
    public static LinkDeviceVehicleDialog newInstance(String requestKey, NameValuePairs nameValuePairs, ArrayList<LinkedBtDevice> arrayList) {
        LinkDeviceVehicleDialog linkDeviceVehicleDialog = new LinkDeviceVehicleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_request", requestKey);
        bundle.putStringArrayList("key_car_names", nameValuePairs.getNames());
        bundle.putIntegerArrayList("key_car_values", nameValuePairs.getValues());
        bundle.putParcelableArrayList("key_linked_bt_devices", arrayList);
        linkDeviceVehicleDialog.setArguments(bundle);
        return linkDeviceVehicleDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; Cancel posts no result, so the requester only
        // hears about a confirmed choice.
        if (which == -1) {
            ArrayList selectedList = this.adapter.selectedList;
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("key_result_value", selectedList);
            getParentFragmentManager().setFragmentResult(requireArguments().getString("key_request"), bundle);
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.ok, this);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setTitle(getString(R.string.str_settings_auto_record_link_device_choose_title));
        this.adapter = new LinkedDeviceAdapter(getContext(), requireArguments().getParcelableArrayList("key_linked_bt_devices"), requireArguments().getStringArrayList("key_car_names"), requireArguments().getIntegerArrayList("key_car_values"));
        // Passing a null listener means list taps are not sent to this fragment.
        builder.setAdapter(this.adapter, null);
        AlertDialog alertDialogCreate = builder.create();
        // The animation is set on the window after create(), once the dialog and its window exist.
        alertDialogCreate.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return alertDialogCreate;
    }
}
