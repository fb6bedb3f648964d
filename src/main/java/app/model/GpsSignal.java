/*
 * Signal quality levels whose values serve as accuracy thresholds for the non-negative levels and
 * as markers for the negative ones. get first checks that the GPS provider is on. Then, only while
 * the provider reports itself available, it buckets the reported accuracy by those thresholds and
 * otherwise falls back to ENABLED.
 */
package app.model;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.util.SparseArray;

import java.util.EnumSet;

public enum GpsSignal {
	
	DISABLED(-3),
	ENABLED(-2),
	LOCATING(-1),
	POOR(17),
	GOOD(5),
	EXCELLENT(0);
	
	public static final SparseArray byValue = new SparseArray();
	static {
		for (GpsSignal s : EnumSet.allOf(GpsSignal.class)) {
			byValue.put(s.getValue(), s);
		}
	}
	
	public final int value;
	
	private GpsSignal(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static boolean isProviderEnabled(Context context) {
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager == null ? false : locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * Example with an available provider: accuracy 12 is not above 17 but is above 5, so GOOD; 3
	 * gives EXCELLENT; -1 gives LOCATING. An accuracy of 0 or any other negative falls through to
	 * ENABLED, as does any other service status.
	 */
	public static GpsSignal get(Context context, int accuracy, int serviceStatus) {
		
		if(!isProviderEnabled(context)) {
			// gps provider has been disabled on location settings
			return GpsSignal.DISABLED;
		}
		
		if (serviceStatus == LocationProvider.AVAILABLE) {

			// accuracy above 17 is poor 
			if (accuracy > GpsSignal.POOR.getValue()) {
				return GpsSignal.POOR;
			}			 
			// accuracy above 5 is good 			 		
			if (accuracy > GpsSignal.GOOD.getValue()) {
				return GpsSignal.GOOD;
			}			 
			// accuracy above 0 is excellent 		
			if (accuracy > GpsSignal.EXCELLENT.getValue()) {
				return GpsSignal.EXCELLENT;
			}	
			
			if (accuracy == GpsSignal.LOCATING.getValue()) {
				
				// locating
				return GpsSignal.LOCATING;
				
			}
			
		}
		
		// location provider enabled, but no usable fix
		return GpsSignal.ENABLED;
		
	}
	
}
