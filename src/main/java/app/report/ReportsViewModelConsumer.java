/*
 * Receives RxJava values and errors for the report view model and writes them into its LiveData as
 * success or error resources, with kind choosing the target. Kinds 0 and 3 feed carResponse, 4 and
 * 5 feed companyResponse, 6 and 7 feed nameValuePairsResponse, and 1, 2 and any value above 7 feed
 * generatingReport.
 */
package app.report;

import androidx.lifecycle.MutableLiveData;

import app.data.Car;
import app.data.Car2;
import app.report2.ReportGenerator;
import app.resource.Resource;
import app.resource.ResourceFactory;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReportsViewModelConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    /**
     * Target of all writes; MutableLiveData.setValue requires the main thread, so the stream must
     * deliver there.
     */
    public final ReportViewModel viewModel;

    public ReportsViewModelConsumer(ReportViewModel reportViewModel, int kind) {
        this.kind = kind;
        this.viewModel = reportViewModel;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Car car = (Car) value;
                // Writes the same carResponse that the notify listener fills, here from a stream
                // value.
                this.viewModel.carResponse.setValue(Resource.factory.success(car));
                return;
            // The file is sent first, so if sendFile throws, generatingReport is not set to
            // success.
            case 1:
                ((ReportGenerator) value).sendFile();
                this.viewModel.generatingReport.setValue(Resource.factory.success(Boolean.TRUE));
                return;
            case 2:
                Throwable th = (Throwable) value;
                MutableLiveData generatingReport = this.viewModel.generatingReport;
                ResourceFactory resourceFactory = Resource.factory;
                // Errors are expected to be non-null; a null one throws here before any LiveData
                // changes.
                Intrinsics.checkNotNull(th);
                generatingReport.setValue(resourceFactory.error(th));
                return;
            case 3:
                Throwable th2 = (Throwable) value;
                MutableLiveData carResponse = this.viewModel.carResponse;
                ResourceFactory resourceFactory2 = Resource.factory;
                Intrinsics.checkNotNull(th2);
                carResponse.setValue(resourceFactory2.error(th2));
                return;
            case 4:
                Car2 company = (Car2) value;
                this.viewModel.companyResponse.setValue(Resource.factory.success(company));
                return;
            case 5:
                Throwable th3 = (Throwable) value;
                MutableLiveData companyResponse = this.viewModel.companyResponse;
                ResourceFactory resourceFactory3 = Resource.factory;
                Intrinsics.checkNotNull(th3);
                companyResponse.setValue(resourceFactory3.error(th3));
                return;
            case 6:
                List nameValuePairs = (List) value;
                this.viewModel.nameValuePairsResponse.setValue(Resource.factory.success(nameValuePairs));
                return;
            case 7:
                Throwable th4 = (Throwable) value;
                MutableLiveData nameValuePairsResponse = this.viewModel.nameValuePairsResponse;
                ResourceFactory resourceFactory4 = Resource.factory;
                Intrinsics.checkNotNull(th4);
                nameValuePairsResponse.setValue(resourceFactory4.error(th4));
                return;
            // Any kind above 7 opens the generated file instead of sending it, then marks
            // generation successful in the same way.
            default:
                ((ReportGenerator) value).openFile();
                this.viewModel.generatingReport.setValue(Resource.factory.success(Boolean.TRUE));
                return;
        }
    }
}
