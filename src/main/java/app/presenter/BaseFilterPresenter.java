/*
 * Abstract presenter whose subclasses load filter name-value pairs and load list data for a period
 * unit and filter arguments.
 */
package app.presenter;

import app.model.PeriodUnit;

import app.data.FilterArgs;

public abstract class BaseFilterPresenter<F extends FilterArgs> extends BaseViewPresenter {

    public abstract void loadFilterNameValuePairs();

    public abstract void loadListData(PeriodUnit periodUnit, F filterArgs);
}
