/*
 * Binds one row per LinkedBtDevice and writes the row's car choice and checkbox state straight
 * back into that device object, so the list itself holds the edits. Rows are recycled, so each
 * bind in getView first detaches the old listeners, then shows the device's stored values, then
 * attaches new listeners that close over the current device.
 */
package app.settings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;

/**
 * Rows of the link-device-to-vehicle dialog: each paired device with a car chooser and a
 * start-on-move checkbox. Choices are written into the devices of selectedList, which the dialog
 * returns on OK. Car names and values are parallel lists; value 0 means no car.
 */
public final class LinkedDeviceAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<LinkedBtDevice> selectedList;
    public final ArrayList<String> carNames;
    public final ArrayList<Integer> carValues;

    public LinkedDeviceAdapter(Context context, ArrayList<LinkedBtDevice> devices, ArrayList<String> carNames, ArrayList<Integer> carValues) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and the dialog shows no rows
        // instead of failing.
        this.selectedList = devices != null ? devices : new ArrayList<>();
        this.carNames = carNames;
        this.carValues = carValues;
    }

    @Override
    public int getCount() {
        return selectedList.size();
    }

    @Override
    public LinkedBtDevice getItem(int position) {
        return selectedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it comes; every view is rebound below, so nothing from the
        // device it showed before may remain.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_linked_device, parent, false);
        LinkedBtDevice device = getItem(position);
        ((TextView) view.findViewById(R.id.id_linked_device_name)).setText(device.getDeviceName() != null ? device.getDeviceName() : device.getDeviceAddress());

        Spinner carSpinner = view.findViewById(R.id.id_linked_device_car);
        // The old listener is removed before setAdapter and setSelection, so setting up this row
        // cannot write a car into the device that this recycled view showed before.
        carSpinner.setOnItemSelectedListener(null);
        ArrayAdapter<String> carsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, carNames);
        carsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        carSpinner.setAdapter(carsAdapter);
        // A car id not found in carValues gives -1, which Math.max turns into 0, the first entry.
        // Example: carValues [0, 5, 9] with car id 9 selects index 2; car id 7 selects index 0.
        // Passing false skips the selection animation.
        int selected = carValues.indexOf(device.getCarId());
        carSpinner.setSelection(Math.max(selected, 0), false);
        carSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View itemView, int index, long id) {
                // The index is a position in carNames and is read from carValues at the same
                // position, so both lists must keep the same length and order.
                device.setCarId(carValues.get(index));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        CheckBox startOnMove = view.findViewById(R.id.id_linked_device_start_on_move);
        // Same step as for the spinner: without it, setChecked on a reused row would fire the
        // listener of the device shown before.
        startOnMove.setOnCheckedChangeListener(null);
        startOnMove.setChecked(device.isStartOnMove());
        startOnMove.setOnCheckedChangeListener((button, isChecked) -> device.setStartOnMove(isChecked));
        return view;
    }
}
