/*
 * Immutable value for one recorded route point: its time, position, elevation, speed, position in
 * the sequence and the distance unit in which the speed is meant.
 */
package app.data;

import com.google.android.gms.maps.model.LatLng;

import app.model.DistanceUnit;

public final class RoutePoint
{
	public final DistanceUnit distanceUnit;
	public final LatLng position;
	public final int sequence;
	public final long timestamp;
	public final short elevation;
	public final short speed;

	public RoutePoint( long timestamp, LatLng position, short elevation, short speed, int sequence, DistanceUnit distanceUnit ){
		this.timestamp = timestamp;
		this.position = position;
		this.elevation = elevation;
		this.speed = speed;
		this.sequence = sequence;
		this.distanceUnit = distanceUnit;
	}
}
