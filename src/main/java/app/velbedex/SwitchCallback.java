package app.velbedex;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.textfield.TextInputLayout;

import sessionreport.c4_2;
import sessionreport.d3_2;
import sessionreport.e2_2;
import sessionreport.f2_2;
import sessionreport.g3_2;
import sessionreport.m2_2;
import sessionreport.n2_2;
import sessionreport.q3_2;
import sessionreport.r3_2;
import sessionreport.s3_2;
import sessionreport.t3_2;
import sessionreport.w2_2;
import sessionreport.x2_2;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.domain.service.RecordService;

import app.data.Trip;
import app.data.TripMatch;
import app.data.TripTemplate;

import app.model.TripEventType;
import app.model.TripType;

import app.trip.calc.TripGeocodeUseCase;
import app.format.TripGeoUtils;
import app.usecase2.BaseUseCase;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One class serves many callback interfaces. Each interface method switches on `mode`, and any
 * mode without its own case takes that method's default branch.
 */
public final class SwitchCallback implements io.reactivex.functions.BiFunction, p7.j_2, com.google.android.material.internal.q_2, io.reactivex.functions.Function, io.reactivex.functions.Consumer,
        io.reactivex.functions.Predicate, e8.a_2, n3.g_2, com.android.billingclient.api.c_2, b7.r_2 {
    public final int mode;

    public SwitchCallback(int mode) {
        this.mode = mode;
    }

    /**
     * The use case argument is not kept; only `mode` is stored.
     */
    public SwitchCallback(BaseUseCase useCase, int mode) {
        this.mode = mode;
    }

    // Length of the text, 0 when there is none
    public int a(Editable editable) {
        int[][] ignored = TextInputLayout.H0;
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

    @Override
    public boolean test(Object arg1) {
        // Mode 22 matches STOP events and mode 11 matches integers of 0 or more. Every other mode
        // matches START events. An argument of the wrong type throws ClassCastException.
        switch (mode) {
            case 22:
                return  ((RecordEvent)arg1).getType() == TripEventType.STOP;
            case 11:
                return ((Integer) arg1).intValue() > -1;
            default:
                return ((RecordEvent)arg1).getType() == TripEventType.START;
        }

    }

    @Override
    public void accept(Object arg1) {

        // Only mode 28 has a visible effect, a log line. The other modes just cast, so an argument
        // of the wrong type still throws ClassCastException.
        switch (mode) {
            case 9:
                Bundle bundle = (Bundle) arg1;
                break;
            case 27:
                Integer serviceId = (Integer) arg1;
                Object lock = RecordService.stateLock;
                break;
            case 28:
                Bundle data = (Bundle) arg1;
                Log.d("Drararex", "RecordServiceStates - Recording trip saved");
                break;

            default:
                Long id = (Long) arg1;

                break;
        }
    }


    @Override
    public b7.d_2 apply(b7.d_2 argument) {
        int ignored = MaskableFrameLayout.k;
        // Only instances of b7.a_2 are passed to createFromCornerSize; all other values are
        // returned unchanged.
        return argument instanceof b7.a_2 ? b7.c_2.createFromCornerSize((b7.a_2) argument) : argument;
    }

    @Override
    public Object apply(Object  arg1) {
        switch (mode) {
            case 8:
                Boolean flag = (Boolean) arg1;
                return new Bundle();
            case 7:
                Boolean value = (Boolean) arg1;
                return new Bundle();
            case 18:
                TripMatch match = (TripMatch) arg1;
                // A match without matching is replaced by a new TripMatch on an empty template
                // with id -1, type BUSINESS and 0.
                return match.hasMatching() ? (TripMatch) match : new TripMatch(new TripTemplate("").setId(-1), TripType.BUSINESS, 0);
            case 10:
                Integer outputValue = (Integer) arg1;
                return Boolean.TRUE;
            default:
                c4_2 report = (c4_2) arg1;

                // The charset is fixed so the bytes do not depend on the platform default
                // encoding.
                return h8.a_2.b
                        .reportToJson(report)
                        .getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public Object apply(Object object1, Object object2) {

        switch (mode) {
            case 20:
                Trip endTrip = (Trip) object1;

                // The end address is overwritten whenever the new address has content, even if the
                // trip already had one.
                endTrip = TripGeocodeUseCase.hasAddress((Address) object2) ? endTrip.setAddressEnd((Address) object2) : endTrip;

                return  endTrip;

            case 19:
                Trip startTrip = (Trip) object1;

                // The start address is only filled when the trip has none yet, so an existing
                // start address is kept.
                startTrip = TripGeocodeUseCase.hasAddress((Address) object2) && !TripGeocodeUseCase.hasAddress(startTrip.getAddressStart()) ? startTrip.setAddressStart((Address) object2) : startTrip;

                return  startTrip;
            case 0:

                Map<LatLng, Integer> locationsWithUsage =  (Map<LatLng, Integer>) object1;
                List<Address> addressList = (List) object2;
                ArrayList<Address> gasStationAddresses = new ArrayList<>();
                // Reuse a known address within 50 m of each location, otherwise create a new one
                for (Map.Entry<LatLng, Integer> location : locationsWithUsage.entrySet()) {
                    Address address;
                    boolean matched = false;
                    Iterator<Address> addressIterator = addressList.iterator();

                    while (addressIterator.hasNext()) {
                        Address cachedAddress = (Address) addressIterator.next();
                        // Cached addresses without a location are skipped. When several lie within
                        // range, the first in list order wins.
                        if (cachedAddress.hasLocation() && TripGeoUtils.getDistanceByGoogle(location.getKey().latitude, location.getKey().longitude, cachedAddress.getLatitude(), cachedAddress.getLongitude()) <= 50.0D) {
                            address = cachedAddress.setUsedTimesInFuelings((Integer) location.getValue());
                            gasStationAddresses.add(address);
                            matched = true;
                            break;
                        }
                    }

                    if (!matched) {
                        // A new address has an empty name and holds only the coordinates and the
                        // usage count.
                        address = (new Address("")).setLatitude(location.getKey().latitude).setLongitude(location.getKey().longitude).setUsedTimesInFuelings((Integer) location.getValue());
                        gasStationAddresses.add(address);
                    }
                }
                // There is one address per map entry, in map iteration order. An empty map gives
                // an empty list.
                return  gasStationAddresses;
            default:
                // The trip is returned as is; the id is not used.
                Trip trip = (Trip) object1;
                Integer id = (Integer) object2;

                return trip;
        }
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animator, View view) {
        // The animated value must be a Float. Mode 3 sets translation Y, mode 4 sets both scales,
        // mode 2 sets translation X, and every other mode sets alpha.
        switch (mode) {
            case 3:
                ((View) view).setTranslationY((Float) animator.getAnimatedValue());
                break;
            case 4:
                Float animatedValue = (Float) animator.getAnimatedValue();
                ((View) view).setScaleX(animatedValue);
                ((View) view).setScaleY(animatedValue);
                break;
            case 2:
                ((View) view).setTranslationX((Float)animator.getAnimatedValue());
                break;
            default:
                ((View) view).setAlpha((Float)animator.getAnimatedValue());
        }

    }

    /**
     * Each mode reads one JSON object into a builder. Unknown keys are skipped, so extra fields do
     * not break parsing.
     */
    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch (mode) {
            case 16:
                w2_2 image = x2_2.builder();
                reader.beginObject();

                while(reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "name":
                            image.setName(reader.nextString());
                            break;
                        case "size":
                            image.setSize(reader.nextLong());
                            break;
                        case "uuid":
                            // Flag 2 is Base64.NO_WRAP, so the text must have no line breaks.
                            image.setUuidFromUtf8Bytes(Base64.decode(reader.nextString(), 2));
                            break;
                        case "baseAddress":
                            image.setBaseAddress(reader.nextLong());
                            break;
                        default:
                            reader.skipValue();
                    }
                }

                reader.endObject();

                return image.build();

            case 15:

                d3_2 thread = g3_2.builder();
                reader.beginObject();

                while(reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "frames":
                            // Each frame is parsed by a SwitchCallback in mode 17. That mode has
                            // no case here, so it takes the default branch.
                            thread.setFrames(e8.b_2.d(reader, new SwitchCallback(17)));
                            break;
                        case "name":
                            thread.setName(reader.nextString());
                            break;
                        case "importance":
                            thread.setImportance(reader.nextInt());
                            break;
                        default:
                            reader.skipValue();
                    }

                }

                reader.endObject();

                return thread.build();

            case 14:
                q3_2 rollout = t3_2.builder();
                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "parameterKey":
                            rollout.setParameterKey(reader.nextString());
                            break;
                        case "templateVersion":
                            rollout.setTemplateVersion(reader.nextLong());
                            break;
                        case "rolloutVariant":
                            r3_2 variant = s3_2.builder();
                            // The nested object must be closed with endObject before the next key
                            // of the outer object is read.
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String variantKey = reader.nextName();
                                switch (variantKey) {
                                    case "variantId":
                                        variant.setVariantId(reader.nextString());
                                        break;
                                    case "rolloutId":
                                        variant.setRolloutId(reader.nextString());
                                        break;
                                    default:
                                        reader.skipValue();
                                }
                            }
                            reader.endObject();
                            rollout.setRolloutVariant(variant.build());
                            break;
                        case "parameterValue":
                            rollout.setParameterValue(reader.nextString());
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return rollout.build();

            case 13:
                m2_2 att = n2_2.builder();
                reader.beginObject();

                while(reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "filename":
                            att.setFilename(reader.nextString());
                            break;
                        case "contents":
                            // Contents are Base64 without line breaks (NO_WRAP).
                            att.setContents(Base64.decode(reader.nextString(), 2));
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return att.build();

            case 12:
                e2_2 appExitInfo = f2_2.builder();
                reader.beginObject();
                while (reader.hasNext()) {
                    String appExitName = reader.nextName();
                    switch (appExitName) {
                        case "libraryName":
                            appExitInfo.setLibraryName(reader.nextString());
                            break;
                        case "arch":
                            appExitInfo.setArch(reader.nextString());
                            break;
                        case "buildId":
                            appExitInfo.setBuildId(reader.nextString());
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return appExitInfo.build();

            default:
                // Every other mode hands the reader to e8.b_2.a.
                return e8.b_2.a(reader);
        }
    }
}
