/*
 * Totals for a recorded route, computed from its list of RecordEvents, with the decoded
 * RouteMetadata and distance unit carried alongside. The time-based results take the first and
 * last events as the route's start and end, so the list is expected in time order.
 */
package app.data;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import app.model.DistanceUnit;

import java.util.ArrayList;
import java.util.List;

public final class RouteSummary
{
	public final DistanceUnit distanceUnit;
	public final List<RecordEvent> events;
	public final RouteMetadata metadata;

	public RouteSummary( List<RecordEvent> events, RouteMetadata metadata, DistanceUnit distanceUnit ){
		this.events = events;
		this.metadata = metadata;
		this.distanceUnit = distanceUnit;
	}

	/**
	 * Weighted mean over all events: total speed sum divided by total sample count, e.g. sums 120
	 * and 80 over counts 3 and 2 give 200 / 5 = 40. Returns 0 when the speed total is not
	 * positive.
	 */
	public double getAverageSpeed(){
		double totalSpeed = 0.0D;
		double totalCount = 0.0D;
		for( RecordEvent ev : events ){
			totalSpeed += ev.getSumOfSpeed();
			totalCount += ( double )ev.getCountOfSpeed();
		}
		return ( totalSpeed > 0.0D ) ? ( totalSpeed / totalCount ) : 0.0D;
	}

	public double getDistance(){
		double result = 0.0D;
		for( RecordEvent ev : events ){
			result += ev.getDistance();
		}
		return result;
	}

	public DistanceUnit getDistanceUnit(){
		return distanceUnit == null ? DistanceUnit.getDefault() : distanceUnit;
	}

	/**
	 * Time between the first and last events minus the summed event durations; e.g. a 60000 span
	 * with events lasting 15000 in total gives 45000.
	 */
	public long getDrivingDuration(){
		long result = 0L;
		for( RecordEvent ev : events ){
			result += ev.getDuration();
		}
		return getDuration() - result;
	}

	/**
	 * Zero for an empty list; otherwise the last event's time minus the first's.
	 */
	public long getDuration(){
		if( events.size() == 0 )
			return 0L;
		long start = ( ( RecordEvent )events.get( 0 ) ).getTime();
		long end = ( ( RecordEvent )events.get( events.size() - 1 ) ).getTime();
		return end - start;
	}

	/**
	 * Gives a new empty RecordEvent instead of failing when the list is null or the index is not
	 * below its size.
	 */
	public RecordEvent getEvent( int index ){
		return events != null && events.size() > index ? ( RecordEvent )events.get( index ) : new RecordEvent();
	}

	public List<RecordEvent> getEvents(){
		return events == null ? new ArrayList() : events;
	}

	public double getMaxSpeed(){
		double speed = 0.0D;
		for( RecordEvent ev : events ){
			speed = Math.max( ev.getMaxSpeed(), speed );
		}
		return speed;
	}

	public RouteMetadata getMetadata(){
		return metadata == null ? new RouteMetadata() : metadata;
	}
}
