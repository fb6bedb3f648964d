/*
 * Pushes single entities from store notifications into the report view model's LiveData as success
 * resources, with kind choosing the target: 0 a car, 1 a company, any other value a reason. The
 * event type is ignored.
 */
package app.report;

import app.data.Car;
import app.data.Car2;
import app.data.Entity;
import app.data.TripTemplate;
import app.observable2.SingleObserver;
import app.resource.Resource;

import java.util.Collections;

public final class ReportsNotifyListener implements SingleObserver {
    public final int kind;
    public final ReportViewModel viewModel;

    public ReportsNotifyListener(ReportViewModel reportViewModel, int kind) {
        this.kind = kind;
        this.viewModel = reportViewModel;
    }

    @Override
    public final void onNotify(Entity entity, String eventType) {
        switch (this.kind) {
            case 0:
                Car car = (Car) entity;
                // MutableLiveData.setValue requires the main thread, so notifications must arrive
                // there.
                this.viewModel.carResponse.setValue(Resource.factory.success(car));
                return;
            case 1:
                Car2 company = (Car2) entity;
                this.viewModel.companyResponse.setValue(Resource.factory.success(company));
                return;
            default:
                TripTemplate reason = (TripTemplate) entity;
                // The reasons LiveData receives a one-item list, replacing any list it held
                // before.
                this.viewModel.reasonsResponse.setValue(Resource.factory.success(Collections.singletonList(reason)));
                return;
        }
    }
}
