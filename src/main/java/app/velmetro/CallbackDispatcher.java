/*
 * Delivers a single-entity change notification to one receiver: a filter dialog, an address
 * presenter, a car list presenter or the dashboard presenter. The type fixed at construction
 * decides both how the entity is cast and what the target is taken to be. Each case casts target
 * to its expected class, so a mismatched type and target throws ClassCastException on notify.
 */
package app.velmetro;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsFilterDialog;

import app.data.Car;
import app.data.Entity;
import app.data.FuelFilter;
import app.observable2.SingleObserver;
import app.presenter.AddressDialogPresenter;
import app.presenter.AddressesExpListPresenter;
import app.presenter.AddressesListPresenter;
import app.presenter.BaseCarsListPresenter;
import app.presenter.DashboardPresenter2;

public final class CallbackDispatcher implements SingleObserver {
  public final int type;
  public final Object target;

  public CallbackDispatcher(int type, Object target){
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onNotify(Entity entity, String exclude) {
    switch (type) {
      case 0: {
        Car car = (Car) entity;
        FuellingsFilterDialog ref = (FuellingsFilterDialog) target;
        ((FuelFilter) ref.filterHolder).setCar(car);
        return;
      }
      case 1: {
        Address address = (Address) entity;
        AddressDialogPresenter ref = (AddressDialogPresenter) target;
        // The presenter cases check isViewAvailable first, so a notification that arrives after
        // the view is gone leaves it untouched; case 4 calls loadListData without that check.
        if(ref.isViewAvailable()){
          ((AddressDialog) ref.view).setAddress(address);
        }
        return;
      }
      case 2: {
        Address address = (Address) entity;
        AddressesExpListPresenter ref = (AddressesExpListPresenter) target;
        if (ref.isViewAvailable()) {
          ref.loadListData();
        }
        return;
      }
      case 3: {
        Address address = (Address) entity;
        AddressesListPresenter ref = (AddressesListPresenter) target;
        if (ref.isViewAvailable()) {
          ref.loadListData();
        }
        return;
      }
      case 4: {
        Car car = (Car) entity;
        BaseCarsListPresenter ref = (BaseCarsListPresenter) target;
        ref.loadListData();
        return;
      }
      default: {
        Car car = (Car) entity;
        DashboardPresenter2 ref = (DashboardPresenter2) target;
        if (ref.isViewAvailable()) {
          ((DashboardFragment) ref.view).setCar(car);
          // The dashboard stops observing once it has applied a car, so only the first delivery
          // that reaches a live view is used.
          ref.removeCarObserver();
        }
      }
    }
  }
}
