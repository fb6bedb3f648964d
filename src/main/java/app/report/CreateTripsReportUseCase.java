/*
 * Builds a cold Observable in which TripDispatcher, given this use case, the context, the
 * parameters and case 3, gathers the trip report data; each item is wrapped in a TripReport whose
 * file is written inside map, then the report is emitted. The repositories and address locator are
 * public and not read in this class, only reachable through the use case handed to TripDispatcher.
 * The scheduler pair goes to TwoArgUseCase.
 */
package app.report;

import android.content.Context;

import app.chart.TripDispatcher;
import app.data.ReportParams;
import app.report2.TripReport;
import app.report2.TripReportData;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.storage.CompanyCache;
import app.storage.EventRepository;
import app.storage.SettingsMapper;
import app.storage.TripRepository2;
import app.usecase2.TwoArgUseCase;
import geocoding.AddressLocator;

/**
 * Collects the trips that the report parameters select, writes the trip report file and emits
 * the report, ready to be opened or sent.
 */
public final class CreateTripsReportUseCase extends TwoArgUseCase<Context, ReportParams, TripReport> {
    public final SettingsMapper settingsRepository;
    public final CompanyCache companyDao;
    public final CarMapper carDao;
    public final TripRepository2 tripDao;
    public final EventRepository recordEventDao;
    public final AddressLocator addressDao;

    public CreateTripsReportUseCase(SettingsMapper settingsRepository, CompanyCache companyDao, CarMapper carDao,
                                    TripRepository2 tripDao, EventRepository recordEventDao, AddressLocator addressDao,
                                    SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        // Only the two schedulers go to the superclass; the other six arguments are just stored.
        super(subscribeScheduler, observeScheduler);
        this.settingsRepository = settingsRepository;
        this.companyDao = companyDao;
        this.carDao = carDao;
        this.tripDao = tripDao;
        this.recordEventDao = recordEventDao;
        this.addressDao = addressDao;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object context, Object filter) {
        // Untyped override of the TwoArgUseCase method; the casts mean an argument of another type
        // throws ClassCastException here.
        return buildObservable((Context) context, (ReportParams) filter);
    }

    /**
     * Nothing is gathered or written until subscription, since Observable.create runs
     * TripDispatcher only on subscribe.
     */
    public io.reactivex.Observable buildObservable(Context context, ReportParams filter) {
        // The report data is gathered by TripDispatcher's case 3.
        return io.reactivex.Observable.create(new TripDispatcher(this, context, filter, 3)).map(data -> {
            // The cast assumes case 3 emits TripReportData; any other item ends the stream with a
            // ClassCastException error, as map routes throws to onError.
            TripReport report = new TripReport(context, filter, (TripReportData) data);
            // Runs on the thread that delivers the data, before the report reaches subscribers; a
            // failure here arrives as onError.
            report.generateReport();
            return report;
        });
    }

}
