/*
 * Hosts several unrelated callbacks behind one class, each working on the object passed as target.
 * They commit keyboard rich content to a view, load cars after a deletion step, read a company
 * cache or a repository's default entry, filter trips by car, and turn an address dialog result
 * into an inserted address. The three-argument apply builds per-period business and private
 * distance summaries for a car. It creates a second instance, with that car as its target, to act
 * as the trip filter while grouping.
 */
package addressui;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.util.Supplier;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentResultListener;

import app.data.Car;
import app.data.DistanceSummary;
import app.data.Entity;
import app.data.PeriodStats;
import app.data.Trip;
import app.format.FormatUtils;
import app.mapping.Action;
import app.model.PeriodUnit;
import app.model.TripType;
import app.presenter.AddressesExpListPresenter;
import app.stats.EntityObservable;
import app.storage.CompanyCache;
import app.trip.calc.TripGrouping;
import app.cars.TripDeletion;
import app.usecase2.TripFilter;
import app.usecase3.ObservableWithArguments;
import app.usecase3.ObservableFromRepository;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Single adapter whose behaviour depends on which interface method is called. `kind` only matters
 * in subscribe(); every other method ignores it and casts `target` to the one type
 * that method expects.
 */
public final class DelegateAdapter implements Action, FragmentResultListener, Function, InputConnectionCompat.OnCommitContentListener, ObservableOnSubscribe, Supplier, Function3, TripFilter {
    public final int kind;
    public final Object target;

    public DelegateAdapter(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }

    /**
     * On API 25+ with flag 1 (read permission requested), it asks for the URI permission and
     * stores the wrapped content info in a copy of the extras, so the caller's bundle is left
     * unchanged.
     */
    public boolean onCommitContent(InputContentInfoCompat contentInfo, int flags, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                contentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Without the permission the content cannot be read, so the commit is refused.
                return false;
            }
            Parcelable parcelable = (Parcelable) contentInfo.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD.
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clipData, 2).setLinkUri(contentInfo.getLinkUri()).setExtras(bundle).build();
        // The commit counts as handled only when the view consumes everything and returns no
        // remainder.
        return ViewCompat.performReceiveContent((View) this.target, payload) == null;
    }

    @Override
    public Object apply(Object obj) {
        // The incoming Boolean is ignored; only its arrival triggers loading the car list.
        Boolean bool = (Boolean) obj;
        return ((TripDeletion) this.target).carRepository.findAll();
    }

    @Override
    public void execute() {
        ((AddressDialog) this.target).findAddressWithPermission();
    }

    @Override
    public Object get() {
        return ((CompanyCache) this.target).findAll();
    }

    @Override
    public boolean includeIn(Entity entity) {
        // Keeps a trip only when its car id equals the target car's id.
        return ((Trip) entity).getCar().getId() == ((Car) this.target).getId();
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        AddressesExpListFragment addressesExpListFragment = (AddressesExpListFragment) this.target;
        addressesExpListFragment.getClass();
        // Reads the same keys, with the same defaults of -1 for the id and 0.0 for the
        // coordinates, that the address dialog's save button writes.
        Address address = new Address(bundle.getString("key_result_name"), bundle.getString("key_result_address"));
        address.setId(bundle.getInt("key_result_address_id", -1));
        address.setLatitude(bundle.getDouble("key_result_latitude", 0.0d));
        address.setLongitude(bundle.getDouble("key_result_longitude", 0.0d));
        ((AddressesExpListPresenter) addressesExpListFragment.presenter).insertAddress(address);
    }

    @Override
    public void subscribe(ObservableEmitter sink) {
        // Kind 9 deletes the argument and emits a single TRUE; every other kind emits the
        // repository's default entry, or nothing, and then completes.
        switch (this.kind) {
            case 9:
                ObservableWithArguments deleteUseCase = (ObservableWithArguments) this.target;
                // An exception from delete escapes subscribe, and RxJava delivers it as an error
                // instead of TRUE.
                deleteUseCase.repository.delete(deleteUseCase.argument);
                Boolean result = Boolean.TRUE;
                ObservableEmitter sinkImpl = sink;
                sinkImpl.onNext(result);
                sinkImpl.onComplete();
                return;
            default:
                Object defaultEntry = ((ObservableFromRepository) this.target).repository.findDefault(0);
                // RxJava forbids null in onNext, so a missing default completes the stream empty.
                if (defaultEntry != null) {
                    sink.onNext(defaultEntry);
                }
                sink.onComplete();
                return;
        }
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3) {
        List list = (List) obj;
        Car car = (Car) obj2;
        PeriodUnit periodUnit = (PeriodUnit) obj3;
        EntityObservable entityObservable = (EntityObservable) this.target;
        // Trips are grouped by period key for the chosen unit, and the kind-14 adapter with this
        // car as target keeps only this car's trips.
        LongSparseArray entities = TripGrouping.getGroupedTrips(list, periodUnit, new DelegateAdapter(14, car)).getEntities();
        LongSparseArray summaries = new LongSparseArray();
        ArrayList<Long> periods = new ArrayList<>();
        // The time of this build; every period key below is an offset from it.
        entityObservable.createdAt = System.currentTimeMillis();
        int ordinal = periodUnit.ordinal();
        int offset;
        // The window length depends on the unit: ordinals 0 to 2 give 16 periods (offsets -15 to
        // 0), ordinal 3 gives 8, and the rest give 7.
        if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
            offset = -15;
        } else if (ordinal == 3) {
            offset = -7;
        } else {
            offset = -6;
        }
        // Periods are added oldest first, so the last entry in periods is the current one.
        while (offset <= 0) {
            int ordinal2 = periodUnit.ordinal();
            long period;
            // Ordinal 0 keys by date, 1 by week and 3 by year; every other ordinal keys by month.
            if (ordinal2 == 0) {
                period = FormatUtils.getDatePart(entityObservable.createdAt, offset);
            } else if (ordinal2 == 1) {
                period = FormatUtils.getWeekPart(entityObservable.createdAt, offset);
            } else if (ordinal2 == 3) {
                period = FormatUtils.getYearPart(entityObservable.createdAt, offset);
            } else {
                period = FormatUtils.getMonthPart(entityObservable.createdAt, offset);
            }
            List trips = (List) entities.get(period);
            double businessDistance = 0.0d;
            DistanceSummary summary;
            // A period with no trips still gets a zero summary, so every period in the window
            // appears.
            if (trips == null) {
                summary = new DistanceSummary(0.0d, 0.0d);
            } else {
                double privateDistance = 0.0d;
                for (Trip trip : (List<Trip>) trips) {
                    // BUSINESS trips add to the business total and every other type counts as
                    // private; for example, a 12.5 business trip and a 3 private trip give 12.5
                    // and 3.0 before parseOdometer.
                    if (trip.getType() == TripType.BUSINESS) {
                        businessDistance = trip.getDistance() + businessDistance;
                    } else {
                        privateDistance = trip.getDistance() + privateDistance;
                    }
                }
                summary = new DistanceSummary(FormatUtils.parseOdometer(businessDistance), FormatUtils.parseOdometer(privateDistance));
            }
            summaries.append(period, summary);
            periods.add(Long.valueOf(period));
            offset++;
        }
        // periods keeps the key order, while summaries gives lookup by key.
        return new PeriodStats(summaries, periods, periodUnit, car);
    }
}
