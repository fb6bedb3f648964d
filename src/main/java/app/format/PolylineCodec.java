/*
 * Encodes and decodes sequences of integers, shorts and coordinates as compact printable strings,
 * and finds the route point nearest a location. Each encoder stores only the difference from the
 * previous value, and appendEncodedNumber writes that difference. It folds the sign into the low
 * bit and writes 5-bit groups, low first, as characters offset by 63, with 0x20 marking that more
 * groups follow. Each decoder reverses this and keeps a running sum. A string must be read back
 * with the decoder that matches its encoder, because coordinates store a latitude and longitude
 * pair per point.
 */
package app.format;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class PolylineCodec {
    
    public static void appendEncodedNumber(long integral, StringBuilder stringBuilder) {

        // Doubling frees the low bit for the sign, and negatives are then bit-inverted, so 0, -1,
        // 1 and -2 become 0, 1, 2 and 3.
        long fractional = integral << 1;
        if (integral < 0) {
            fractional = ~fractional;
        }
        // Example: 17 doubles to 34, which emits 'a' (0x20|2 plus 63) and then '@' (1 plus 63).
        while (fractional >= 0x20) {
            stringBuilder.append(Character.toChars((int) ((0x20 | (fractional & 0x1f)) + 63)));
            fractional >>= 5;
        }
        stringBuilder.append(Character.toChars((int) (fractional + 63)));
    }

    public static String encodeIntegers(List<Integer> integralNumbers) {
        final StringBuilder stringBuilder = new StringBuilder();
 
        // The first element is stored against 0, so it is written as its own value, and an empty
        // list gives an empty string.
        int prevInt = 0;
 
        for (int i : integralNumbers) {
            final int diff = i - prevInt;
 
            appendEncodedNumber(diff, stringBuilder);
 
            prevInt = i;
        }
 
        return stringBuilder.toString();
    }
 
    public static List<Integer> decodeIntegers(String encodedIntegers) {
        int index = 0;
        final int len = encodedIntegers.length();
        int integralNumber = 0;
 
        final List<Integer> integralNumbers = new ArrayList<>();
 
        while (index < len) {
            int result = 1;
            int shift = 0;
            int b;
 
            do {
                // Subtracting 64 instead of 63 leaves each group one short. The starting 1 covers
                // the first group, and each group's 0x20 flag, shifted into the next group's
                // place, covers the next one. So b >= 0x1f means the flag was set.
                b = encodedIntegers.charAt(index++) - 64;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
 
            // An odd result marks a value that was bit-inverted when encoded; the decoded delta is
            // then added to the running total.
            integralNumber += ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
 
            integralNumbers.add(integralNumber);
        }
 
        return integralNumbers;
    }
 
    public static String encodeShorts(List<Short> shortIntegers) {
        final StringBuilder stringBuilder = new StringBuilder();
 
        int prevShort = 0;
 
        for (short s : shortIntegers) {
            // The difference is taken in int, so any step between two shorts fits; decodeShorts
            // narrows the running sum back with a cast.
            final int diff = s - prevShort;
 
            appendEncodedNumber(diff, stringBuilder);
 
            prevShort = s;
        }
 
        return stringBuilder.toString();
    }
 
    public static List<Short> decodeShorts(String encodedShorts) {
        int index = 0;
        final int len = encodedShorts.length();
        int number = 0;
 
        final List<Short> shortIntegers = new ArrayList<>();
 
        while (index < len) {
            int result = 1;
            int shift = 0;
            int b;
 
            do {
                b = encodedShorts.charAt(index++) - 64;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
 
            number += ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
 
            shortIntegers.add((short) number);
        }
 
        return shortIntegers;
    }

    public static String encodeLatLng(List<LatLng> points) {
        final StringBuilder stringBuilder = new StringBuilder();

        long prevLat = 0L;
        long prevLng = 0L;

        for (LatLng point : points) {
            // Degrees are rounded to 1E5 units, keeping about five decimals: 38.5 becomes 3850000
            // and decodes back to about 38.5.
            final long afterDecimalLat = Math.round(point.latitude * 1E5);
            final long afterDecimalLng = Math.round(point.longitude * 1E5);

            // Latitude goes before longitude for each point, the order decodeLatLng reads them in.
            appendEncodedNumber(afterDecimalLat - prevLat, stringBuilder);
            appendEncodedNumber(afterDecimalLng - prevLng, stringBuilder);

            prevLat = afterDecimalLat;
            prevLng = afterDecimalLng;
        }

        return stringBuilder.toString();
    }
 
    public static List<LatLng> decodeLatLng(String encodedPoints) {
        int index = 0;
        final int len = encodedPoints.length();
        int lat = 0;
        int lng = 0;
 
        final List<LatLng> points = new ArrayList<>();
 
        // Each point needs two numbers; a string that ends after a latitude makes charAt throw.
        while (index < len) {
            int b;

    		int result = 1;
    		int shift = 0;
    		do {
    			b = encodedPoints.charAt(index++) - 64;
    			result += b << shift;
    			shift += 5;
    		} while (b >= 0x1f);
            lat += ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);

            result = 1;
            shift = 0;
            do {
                b = encodedPoints.charAt(index++) - 64;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
            lng += ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
 
            points.add(new LatLng(lat * 1E-5, lng * 1E-5));
        }
 
        return points;
    }

    public static int locationIndexOnPolyline(LatLng currentLocation, List<LatLng> points, double radius) {

        int resultIndex = -1;
        // Starting at 500 means only points closer than 500 meters can be chosen, so a radius
        // above 500 cannot widen the search. The strict comparison keeps the first of equally near
        // points, and an empty list returns -1.
        double result = 500;
        int count = 0;

        for (LatLng item : points) {
            // keep the nearest point; it is compared with radius at the end
            double pointsDistance = TripGeoUtils.getDistanceByGoogle(currentLocation.latitude, currentLocation.longitude, item.latitude, item.longitude);
            if (pointsDistance < result) {
                result = pointsDistance;
                resultIndex = count;
            }
            count++;

        }
        return (result <= radius) ? resultIndex : -1;
    }
}
