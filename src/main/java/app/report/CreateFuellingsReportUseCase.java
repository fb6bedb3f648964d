/*
 * Builds a cold Observable in which TripDispatcher, given this use case, the context, the
 * parameters and case 2, gathers the fuelling report data; each item is wrapped in a
 * FuelReportGenerator whose file is written inside map before the report is emitted. The
 * repositories and calculator are public and not read in this class, only reachable through the
 * use case passed to TripDispatcher. The scheduler pair goes to TwoArgUseCase.
 */
package app.report;

import android.content.Context;

import app.chart.TripDispatcher;
import app.data.ReportParams;
import app.report2.FuelReportGenerator;
import app.report2.VelmetroReportData;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.storage.CompanyCache;
import app.storage.SettingsMapper;
import app.storage.VelmetroRepository;
import app.usecase2.TwoArgUseCase;
import app.velbedex.ConsumptionCalculator;

/**
 * Collects the fuellings that the report parameters select, with their consumption figures,
 * writes the fuellings report file and emits the report, ready to be opened or sent.
 */
public final class CreateFuellingsReportUseCase extends TwoArgUseCase<Context, ReportParams, FuelReportGenerator> {
    public final SettingsMapper settingsRepository;
    public final CompanyCache companyDao;
    public final CarMapper carDao;
    public final VelmetroRepository velmetroDao;
    public final ConsumptionCalculator fuelCalculator;

    /**
     * Only the two schedulers go to the superclass; the other five arguments are just stored.
     */
    public CreateFuellingsReportUseCase(SettingsMapper settingsRepository, CompanyCache companyDao, CarMapper carDao,
                                        VelmetroRepository velmetroDao, ConsumptionCalculator fuelCalculator,
                                        SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.settingsRepository = settingsRepository;
        this.companyDao = companyDao;
        this.carDao = carDao;
        this.velmetroDao = velmetroDao;
        this.fuelCalculator = fuelCalculator;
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
        // The report data is gathered by TripDispatcher's case 2.
        return io.reactivex.Observable.create(new TripDispatcher(this, context, filter, 2)).map(data -> {
            // The cast assumes case 2 emits VelmetroReportData; any other item ends the stream
            // with a ClassCastException error, as map routes throws to onError.
            FuelReportGenerator report = new FuelReportGenerator(context, filter, (VelmetroReportData) data);
            // Runs on the thread that delivers the data, before the report reaches subscribers; a
            // failure here arrives as onError.
            report.generateReport();
            return report;
        });
    }

}
