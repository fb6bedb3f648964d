package app.report;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.data.Car;
import app.data.Car2;
import app.data.ReportParams;
import app.data.Settings;
import app.data.Trip;
import app.model.TripEventType;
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
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import geocoding.AddressLocator;
import kotlin.jvm.internal.Intrinsics;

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
        return buildObservable((Context) context, (ReportParams) filter);
    }

    public io.reactivex.Observable buildObservable(Context context, ReportParams filter) {
        return io.reactivex.Observable.create(emitter -> {
            emitter.onNext(createReportData(context, filter));
            emitter.onComplete();
        }).map(data -> {
            TripReport report = new TripReport(context, filter, (TripReportData) data);
            report.generateReport();
            return report;
        });
    }

    public TripReportData createReportData(Context context, ReportParams filter) {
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
        TripReportData report = new TripReportData();
        List<Trip> filtered = new ArrayList<>();
        for (Trip trip : tripDao.findAll()) {
            // Only the start time is tested against the period, both ends inclusive. A null trip
            // type matches every type. An empty reason list matches every trip; otherwise the
            // trip needs a reason whose id is listed.
            boolean matchesCar = trip.getCar().getId() == filter.getCarId();
            boolean inPeriod = trip.getTimeStart() >= filter.getPeriodStart() && trip.getTimeStart() <= filter.getPeriodEnd();
            boolean matchesType = filter.getTripType() == null || trip.getType() == filter.getTripType();
            boolean matchesReason = filter.getReasonIds().isEmpty()
                    || trip.getReason() != null && filter.getReasonIds().contains(trip.getReason().getId());
            if (matchesCar && inPeriod && matchesType && matchesReason) {
                filtered.add(trip);
            }
        }
        filtered.sort(Comparator.comparingLong(Trip::getTimeStart));
        report.setTrips(filtered);
        // Pause addresses are looked up only when the setting is on and the trip has a route.
        // They are keyed by trip id; the array stays empty when the setting is off.
        SparseArray<List<Address>> pauseAddresses = new SparseArray<>();
        if (settings.getShowPauseAddressesOnReport()) {
            for (Trip trip : report.getTrips()) {
                if (trip.getRouteId() > 0) {
                    List<LatLng> pausePoints = new ArrayList<>();
                    for (RecordEvent event : recordEventDao.find(trip.getRouteId())) {
                        if (event.getType() == TripEventType.PAUSE) {
                            pausePoints.add(new LatLng(event.getLatitude(), event.getLongitude()));
                        }
                    }
                    pauseAddresses.put(trip.getId(), addressDao.findAll(pausePoints));
                }
            }
        }
        report.setPauseAddresses(pauseAddresses);
        report.setSettings(settings);
        report.setCompany(company);
        report.setCar(car);
        return report;
    }
}
