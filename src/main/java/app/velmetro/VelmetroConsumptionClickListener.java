/*
 * Turns a tap in the consumption-type popup into a presenter update. The tapped position is used
 * as an index into consumptionTypes, so that list must line up with the popup's adapter rows, or
 * get throws IndexOutOfBoundsException. The car and the fillup's tank number are passed along with
 * the chosen type, and the popup is dismissed only after the presenter call returns.
 */
package app.velmetro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;

import app.data.Car;
import app.data.Fillup;
import app.presenter.FuellingsListPresenter;
import app.model.ConsumptionType;

import java.util.List;

/**
 * Applies the chosen consumption type to the velmetro's tank and then closes the popup.
 */
public final class VelmetroConsumptionClickListener implements AdapterView.OnItemClickListener {

    public final FuellingsListFragment fragment;

    public final Car car;

    public final Fillup velmetro;

    public final List consumptionTypes;

    public final ListPopupWindow popupWindow;

    public VelmetroConsumptionClickListener(
            FuellingsListFragment fragment,
            Car car,
            Fillup velmetro,
            List consumptionTypes,
            ListPopupWindow popupWindow
    ) {
        this.fragment = fragment;
        this.car = car;
        this.velmetro = velmetro;
        this.consumptionTypes = consumptionTypes;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int selectedIndex, long id) {
        FuellingsListPresenter presenter = (FuellingsListPresenter) fragment.presenter;
        // Only the fillup's tank number is passed on; the fillup itself is not.
        int tankNumber = velmetro.getTankNumber();
        ConsumptionType type = (ConsumptionType) consumptionTypes.get(selectedIndex);
        presenter.updateConsumptionType(car, tankNumber, type);
        popupWindow.dismiss();
    }
}
