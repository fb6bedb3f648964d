/*
 * Delivers a list change to one of two receivers, chosen by type: 0 selects the fuel filter dialog
 * and any other value a report view model. The dialog replaces or clears its selected cars; the
 * view model publishes the list as its reasons result.
 */
package app.velmetro;

import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsFilterDialog;

import java.util.Collections;
import java.util.List;

import app.data.FuelFilter;
import app.observable2.MultiItemObserver;
import app.report.ReportViewModel;
import app.resource.Resource;

/**
 * Routes a list notification either to the velmetro filter's car selection or to the report's
 * reasons.
 */
public final class ListNotifyDispatcher implements MultiItemObserver{
  public final int type;
  public final Object target;

  public ListNotifyDispatcher(int type, Object target){
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onNotify(List entities, boolean clear) {
    switch (type){
      case 0:{
        FuellingsFilterDialog ref = (FuellingsFilterDialog) target;
        if (clear) {
          ((FuelFilter) ref.filterHolder).clearCars();
        } else {
          ((FuelFilter) ref.filterHolder).setCars(entities);
        }
        break;
      }
      default:{
        ReportViewModel ref = (ReportViewModel) target;
        // A clear signal publishes a success holding an empty list rather than null, so observers
        // still receive a list.
        ref.reasonsResponse.setValue(clear ? Resource.Companion.success(Collections.EMPTY_LIST) : Resource.Companion.success(entities));
      }
    }
  }
}
