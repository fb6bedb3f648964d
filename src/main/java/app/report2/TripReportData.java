/*
 * Holds the trips of one report, a map from trip id to that trip's pause addresses, and distance
 * sums that setTrips builds from the trips. The sums are only ever added to, so they start from
 * zero only on a new object. The table writer reads the sums when it writes its totals rows.
 */
package app.report2;

import android.util.SparseArray;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.data.Trip;
import app.model.TripType;

import java.util.Iterator;
import java.util.List;

public final class TripReportData extends ReportData {
	public double businessDistance;
	public double privateDistance;
	public List<Trip> trips;
	/**
	 * Keyed by trip id. The table writer looks a trip up here and gets null when that trip has no
	 * entry.
	 */
	public SparseArray<List<Address>> pauseAddresses;
	public double totalDistance;

	public double getTotalDistance() {
		return this.totalDistance;
	}

	public List<Trip> getTrips() {
		return this.trips;
	}

	public void setPauseAddresses(SparseArray<List<Address>> pauseAddresses) {
		this.pauseAddresses = pauseAddresses;
	}

	// Stores the trips and adds their distances to the total, business and private sums
	public TripReportData setTrips(List<Trip> trips) {
		this.trips = trips;
		Iterator iterator = trips.iterator();

		while (iterator.hasNext()) {
			Trip trip = (Trip) iterator.next();
			this.totalDistance += trip.getDistance();
			double previous = this.businessDistance;
			double amount;
			// A trip of any other type adds only to the total. For example, a business trip of
			// 12.5, a private trip of 3.0 and one other trip of 4.0 give total 19.5, business 12.5
			// and private 3.0.
			if (trip.getType() == TripType.BUSINESS) {
				amount = trip.getDistance();
			} else {
				amount = 0.0D;
			}

			this.businessDistance = previous + amount;
			previous = this.privateDistance;
			if (trip.getType() == TripType.PRIVATE) {
				amount = trip.getDistance();
			} else {
				amount = (double) 0.0F;
			}

			this.privateDistance = previous + amount;
		}

		return this;
	}
}
