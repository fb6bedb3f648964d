/*
 * Renders each car as a list row showing name, owner type, fuel properties, registry number and
 * odometer. Rows reuse convertView and keep their looked-up views in a CarListViewHolder stored as
 * a view tag, so findViewById runs once per row view. Each row's options button sends clicks
 * through a ClickDispatcher bound to this adapter and carries the row position as a tag.
 * numberFormat is created on the first bind and shared by all rows.
 */
package app.cars.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.R;

import app.chart.ClickDispatcher;
import app.data.Car;
import app.format.FormatUtils;
import app.model.DistanceUnit;
import app.ui.IdPositionArrayAdapter;
import app.ui.ListFragmentActionHandler;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public final class CarListAdapter extends IdPositionArrayAdapter {

    /**
     * Created lazily in getView with the default locale's format, so odometer values use that
     * locale's grouping and decimal separators.
     */
    public NumberFormat numberFormat;
    /**
     * The same list handed to the superclass; getView reads each car from it by position.
     */
    public final ArrayList<Car> cars;
    public final ListFragmentActionHandler optionsListener;

    public CarListAdapter(FragmentActivity activity, ArrayList<Car> items,
                          ListFragmentActionHandler optionsListener) {
        super(activity, R.layout.frg_cars_list_item, (List) items);
        this.cars = items;
        this.optionsListener = optionsListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated without a parent view, only when there is no recycled view to reuse.
            view = LayoutInflater.from(getContext()).inflate(R.layout.frg_cars_list_item, null);
        }
        // A recycled view already carries its holder under this key, so the lookups and the click
        // listener below are set only once per view.
        CarListViewHolder viewHolder =
            (CarListViewHolder) view.getTag(R.id.id_viewholder);
        if (viewHolder == null) {
            viewHolder = new CarListViewHolder();
            viewHolder.carNameText =
                (TextView) view.findViewById(R.id.id_car_name_txt);
            viewHolder.carTypeText =
                (TextView) view.findViewById(R.id.id_car_type_txt);
            viewHolder.carPropertiesText =
                (TextView) view.findViewById(R.id.id_car_properties_txt);
            viewHolder.carRegistryNbrText =
                (TextView) view.findViewById(R.id.id_car_regnr_txt);
            viewHolder.carOdometerText =
                (TextView) view.findViewById(R.id.id_car_odometer_txt);
            viewHolder.optionsButton =
                view.findViewById(R.id.id_car_options_btn);
            // Bound once per view, not per position; the position is read later from the tag that
            // is set on each bind.
            viewHolder.optionsButton.setOnClickListener(new ClickDispatcher(14, this));
            view.setTag(R.id.id_viewholder, viewHolder);
        }

        Car car = (Car) cars.get(position);

        viewHolder.carNameText.setText(car.getName());

        viewHolder.carTypeText.setText(
            FormatUtils.getOwnerTypeString(getContext(), car.getOwnerType()));

        StringBuilder propertyBuilder = new StringBuilder();
        // Two or more tanks give "label, unit1+unit2, type1+type2"; a single tank gives "unit1,
        // type1" from the first tank only.
        if (car.getNbrOfTanks() > 1) {
            propertyBuilder.append(getContext().getString(R.string.str_car_property_bifuel));
            propertyBuilder.append(", ");
            propertyBuilder.append(getContext().getString(car.getTank1FuelUnit().getStringResourceId()));
            propertyBuilder.append("+");
            propertyBuilder.append(getContext().getString(car.getTank2FuelUnit().getStringResourceId()));
            propertyBuilder.append(", ");
            propertyBuilder.append(getContext().getString(car.getTank1FuelType().getStringResourceId()));
            propertyBuilder.append("+");
            propertyBuilder.append(getContext().getString(car.getTank2FuelType().getStringResourceId()));
        } else {
            propertyBuilder.append(getContext().getString(car.getTank1FuelUnit().getStringResourceId()));
            propertyBuilder.append(", ");
            propertyBuilder.append(getContext().getString(car.getTank1FuelType().getStringResourceId()));
        }
        viewHolder.carPropertiesText.setText(propertyBuilder.toString());

        viewHolder.carRegistryNbrText.setText(car.getRegistryNbr());

        double odometer = car.getOdometer();
        DistanceUnit distanceUnit = car.getDistanceUnit();
        // Created on the first bind only and kept for every later row.
        if (numberFormat == null) {
            numberFormat = NumberFormat.getInstance();
        }
        // For example, an odometer of 12345.6 in an English locale shows "12,345.6", then a space
        // and the unit abbreviation.
        viewHolder.carOdometerText.setText(
            numberFormat.format(odometer) + " " + getContext().getString(distanceUnit.getAbbrStringResourceId()));

        // Reset on every bind because a recycled view may still hold the position of another car.
        viewHolder.optionsButton.setTag(R.id.id_listitem_position, position);

        return view;
    }
}
