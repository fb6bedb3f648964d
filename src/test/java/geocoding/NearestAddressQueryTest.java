/*
 * Checks that the nearest-address query returns a saved address close to the asked position, and
 * otherwise the geocoder's answer. One address is stored and the geocoder shadow is primed with
 * one answer. The query then runs twice, about 33 m and about 67 m from the saved address. find
 * runs each query asynchronously and polls the main looper until the result arrives.
 */
package geocoding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.storage.MapperRegistry;
import app.usecase2.UseCaseFactory;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.domain.model.entities.Address;

public class NearestAddressQueryTest extends AppTestCase {

    @Test
    public void aPositionTakesTheSavedAddressWithin50MetresElseTheGeocodersAnswer() throws InterruptedException {
        int office = MapperRegistry.getAddressMapper(context).insert(new Address("Office", "Narva mnt 5, Tallinn").setLatitude(59.43700).setLongitude(24.75360)).getId();
        android.location.Address answer = new android.location.Address(Locale.US);
        answer.setAddressLine(0, "Pirita tee 20, Tallinn, Estonia");

        // 0.0003 degrees of latitude is about 33 m, 0.0006 about 67 m.
        assertEquals(office, find(59.43730, 24.75360, answer).getId());
        Address geocoded = find(59.43760, 24.75360, answer);
        // The fallback carries id 0 and the asked latitude 59.4376, with the primed answer's line
        // as its address.
        assertEquals("0 Pirita tee 20, Tallinn 59.4376", geocoded.getId() + " " + geocoded.getAddress() + " " + geocoded.getLatitude());
    }

    /** Runs the query as the screens do: on the app's background scheduler, the result delivered on the main looper. */
    private Address find(double latitude, double longitude, android.location.Address answer) throws InterruptedException {
        NearestAddressQuery query = UseCaseFactory.getFindAddressGeocoderUseCase(context);
        // Every reverse lookup on the shadowed platform geocoder now returns this single answer.
        shadowOf(((AndroidGeocoder) query.locator.geocoder).geocoder).setFromLocation(List.of(answer));
        AtomicReference<Address> result = new AtomicReference<>();
        query.executeAsync(latitude, longitude, (io.reactivex.functions.Consumer<Address>) result::set);
        // At most 500 rounds of 10 ms, about 5 s. Idling the main looper runs the posted delivery,
        // and find returns null if nothing arrives.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
