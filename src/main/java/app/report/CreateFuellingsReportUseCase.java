package app.report;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.data.Car;
import app.data.Car2;
import app.data.ConsumptionStats;
import app.data.Fillup;
import app.data.ReportParams;
import app.data.Settings;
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
import kotlin.jvm.internal.Intrinsics;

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
        return buildObservable((Context) context, (ReportParams) filter);
    }

    public io.reactivex.Observable buildObservable(Context context, ReportParams filter) {
        return io.reactivex.Observable.create(emitter -> {
            emitter.onNext(createReportData(context, filter));
            emitter.onComplete();
        }).map(data -> {
            FuelReportGenerator report = new FuelReportGenerator(context, filter, (VelmetroReportData) data);
            report.generateReport();
            return report;
        });
    }

    public VelmetroReportData createReportData(Context context, ReportParams filter) {
        Settings settings = settingsRepository.loadSettings(context);
        Car2 company = companyDao.find(filter.getCompanyId());
        // A missing company is replaced by one with an empty name, while missing settings or a
        // missing car throw.
        if (company == null) {
            company = new Car2("");
        }
        Car car = carDao.find(filter.getCarId());
        Intrinsics.checkNotNull(settings);
        Intrinsics.checkNotNull(car);
        SparseArray<ConsumptionStats> calculations = fuelCalculator.createCalculations();
        List<Fillup> filtered = new ArrayList<>();
        for (Fillup velmetro : velmetroDao.findAll()) {
            // A tank number of 0 matches every tank. Both period bounds are inclusive.
            boolean matchesCar = velmetro.getCar().getId() == filter.getCarId();
            boolean matchesTank = filter.getTankNbr() == 0 || filter.getTankNbr() == velmetro.getTankNumber();
            boolean inPeriod = velmetro.getTime() >= filter.getPeriodStart() && velmetro.getTime() <= filter.getPeriodEnd();
            if (matchesCar && matchesTank && inPeriod) {
                filtered.add(velmetro);
            }
        }
        filtered.sort(Comparator.comparingLong(Fillup::getTime));
        // Every listed fuelling gets its calculation, or null if none exists.
        for (Fillup velmetro : filtered) {
            velmetro.setCalculation(calculations.get(velmetro.getId()));
        }
        VelmetroReportData report = new VelmetroReportData();
        report.setFuellings(filtered);
        report.setSettings(settings);
        report.setCompany(company);
        report.setCar(car);
        return report;
    }
}
