/*
 * Two address-usage states, each carrying a display string resource id and a fixed order value: 0
 * for used in trips and 1 for not used.
 */
package app.model;

import ee.dalnorix.drararex.R;

public enum AddressUsage {
	
	USED_IN_TRIPS(R.string.str_address_used_in_trips, 0),
	NOT_USED_IN_TRIPS(R.string.str_address_not_used_in_trips, 1);

	public final int stringResId;
	public final int order;
	
	private AddressUsage(int stringResId, int order) {
		this.stringResId = stringResId;
		this.order = order;
	}
	
	public int getOrder() {
		return order;
	}

	public int getStringResId() {
		return stringResId;
	}
	
}
