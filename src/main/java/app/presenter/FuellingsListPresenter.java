/*
 * Coordinates the fuellings list screen of FuellingsListFragment. onStart loads settings through
 * startUseCase into a CurrencySubscriber, and loadListData runs listUseCase with a period group
 * and a filter. Deletes, consumption-type changes, filter loading and note edits each run their
 * own use case with an observer bound to this presenter. onStop disposes listUseCase and
 * filterUseCase. Most methods cast view to FuellingsListFragment, so they expect that fragment to
 * be attached.
 */
package app.presenter;

import android.content.Context;
import android.os.Bundle;

import app.data.Car;
import app.data.Fillup;
import app.data.FuelFilter;
import app.velbedex.FillingUpdater;
import app.velbedex.FillingsStatsLoader;
import app.velbedex.VelmetroListUseCase;
import app.velbedex.MapTipUseCase;
import app.mapping.BundleMappers;
import app.model.ConsumptionType;
import app.model.PeriodUnit;
import app.cars.UpdateCarUseCase;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import navigation.CarsNavigation;
import app.settings.LoadSettingsUseCase;

import java.util.List;

/**
 * Velmetro list with period grouping and filtering. It also deletes fuellings, edits notes and
 * sets a car's consumption type.
 */
public final class FuellingsListPresenter extends BaseFilterPresenter<FuelFilter> {

    public final FillingsStatsLoader listUseCase;
    public final LoadSettingsUseCase startUseCase;
    public final VelmetroListUseCase deleteUseCase;
    public final MapTipUseCase filterUseCase;
    public final FillingUpdater notesUseCase;
    public final UpdateCarUseCase consumptionUseCase;

    public FuellingsListPresenter(FillingsStatsLoader listUseCase,
                                  LoadSettingsUseCase startUseCase,
                                  VelmetroListUseCase deleteUseCase,
                                  MapTipUseCase filterUseCase,
                                  FillingUpdater notesUseCase,
                                  UpdateCarUseCase consumptionUseCase) {
        this.listUseCase = listUseCase;
        this.startUseCase = startUseCase;
        this.deleteUseCase = deleteUseCase;
        this.filterUseCase = filterUseCase;
        this.notesUseCase = notesUseCase;
        this.consumptionUseCase = consumptionUseCase;
    }

    @Override
    public void onStart() {
        Context context = ((FuellingsListFragment) this.view).getContext();
        CurrencySubscriber subscriber = new CurrencySubscriber(this, (FuellingsListFragment) this.view);
       this.startUseCase.executeAsync(context, subscriber);
    }

    @Override
    public void onStop() {
        this.listUseCase.dispose();
        this.filterUseCase.dispose();
    }

    @Override
    public void loadListData(final PeriodUnit periodGroup, final FuelFilter filterArguments) {
        FuellingsListSubscriber subscriber = new FuellingsListSubscriber(this, (FuellingsListFragment) this.view);
        // Chained setters put the period group and filter on the shared listUseCase right before
        // it runs with a new FuellingsListSubscriber.
        this.listUseCase.setPeriodGroup(periodGroup).setFilterArguments(filterArguments).executeAsync(subscriber);
    }

    public void delete(List<Fillup> items) {
        ((FuellingsListFragment) this.view).showProgress(Boolean.valueOf(true));
        // Progress is switched on before the delete starts. The refresh observer of kind 1
        // receives the result.
        FuellingsRefreshObserver deleteObserver = new FuellingsRefreshObserver(this, 1);
        this.deleteUseCase.executeAsync(items, deleteObserver, this.view);
    }

    public void navigateToVelmetroEditorView(Fillup aVelmetro) {
        final Bundle data = BundleMappers.mapVelmetro(aVelmetro);
        CarsNavigation.navigateToVelmetroEditorView(((FuellingsListFragment) this.view).getBaseActivity(), data);
    }

    public void updateConsumptionType(Car car, int tankOffset, ConsumptionType type) {
        // A tank offset of 2 changes the second tank's consumption type. Any other value, for
        // example 1 or 0, changes the first tank.
        if (tankOffset == 2) {
            car.setTank2Consumption(type);
        } else {
            car.setTank1Consumption(type);
        }
        // The car is changed in place before the update runs, and the refresh observer of kind 0
        // handles the result.
        FuellingsRefreshObserver consumptionObserver = new FuellingsRefreshObserver(this, 0);
        this.consumptionUseCase.executeAsync(car, consumptionObserver, this.view);
    }

    @Override
    public void loadFilterNameValuePairs() {
        Context context = ((FuellingsListFragment) this.view).getContext();
        // The observer shows the filter dialog with the loaded name-value pairs.
        VelmetroFilterObserver filterObserver = new VelmetroFilterObserver(this, (FuellingsListFragment) this.view);
        this.filterUseCase.executeAsync(context, filterObserver);
    }

    public void updateVelmetroNotes(Fillup velmetro, String notes) {
        VelmetroNotesObserver notesObserver = new VelmetroNotesObserver(this, (FuellingsListFragment) this.view);
        // The notes are set on the passed fillup before the save, so the caller's object already
        // holds the new text even if the save fails.
        velmetro.setNotes(notes);
        this.notesUseCase.executeAsync(velmetro, notesObserver);
    }
}
