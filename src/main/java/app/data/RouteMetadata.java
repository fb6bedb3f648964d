package app.data;

import com.google.android.gms.maps.model.LatLng;

import app.format.PolylineCodec;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;

/**
 * The recorded samples of a route: its points and, for recorded routes, per point the seconds
 * since the route's start, the speed and the elevation. The four lists line up by index.
 */
public final class RouteMetadata
{
	public static final RouteCodec compressor = new RouteCodec( null );

	// Each elevation is smoothed over this many neighbours on either side.
	public static final int SMOOTHING_RADIUS = 2;

	public final List<LatLng> points;
	public final List<Integer> timeShifts;
	public final List<Short> speeds;
	public final List<Short> elevations;

	public RouteMetadata(){
		this( new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>() );
	}

	public RouteMetadata( List<LatLng> points, List<Integer> timeShifts, List<Short> speeds, List<Short> elevations ){
		this.points = points;
		this.timeShifts = timeShifts;
		this.speeds = speeds;
		this.elevations = elevations;
	}

	/**
	 * Each bit of mask set (1 points, 2 time shifts, 4 speeds, 8 elevations) gives that list a new
	 * empty one instead of the argument.
	 */
	public RouteMetadata( List<LatLng> points, List<Integer> timeShifts, List<Short> speeds, List<Short> elevations, int mask, DefaultConstructorMarker marker ){
		this( ( mask & 1 ) != 0 ? new ArrayList<>() : points, ( mask & 2 ) != 0 ? new ArrayList<>() : timeShifts,
				( mask & 4 ) != 0 ? new ArrayList<>() : speeds, ( mask & 8 ) != 0 ? new ArrayList<>() : elevations );
	}

	/**
	 * Zlib-deflates a stream, as RouteCodec.inflateBytes reads it back.
	 */
	public static byte[] deflateBytes( byte[] data ){
		Deflater deflater = new Deflater();
		deflater.setInput( data );
		deflater.finish();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while( !deflater.finished() ){
			int count = deflater.deflate( buffer );
			output.write( buffer, 0, count );
		}
		deflater.end();
		return output.toByteArray();
	}

	/**
	 * A point without samples, for routes that only keep their shape.
	 */
	public void add( LatLng point ){
		points.add( point );
	}

	public void add( LatLng point, int timeShift, short speed, short elevation ){
		points.add( point );
		timeShifts.add( timeShift );
		speeds.add( speed );
		elevations.add( elevation );
	}

	/**
	 * For storage: the polyline-encoded streams, each deflated; RouteCodec.decompress reverses it.
	 */
	public CompressedRoute compress(){
		CompressedRoute route = serialize();
		return new CompressedRoute( deflateBytes( route.getEncodedPoints() ), deflateBytes( route.getTimeShifts() ),
				deflateBytes( route.getSpeeds() ), deflateBytes( route.getElevations() ) );
	}

	public List<Short> getElevations(){
		return elevations;
	}

	public List<LatLng> getPoints(){
		return points;
	}

	/**
	 * GPS elevations jump from fix to fix, so each value is the mean of itself and up to
	 * SMOOTHING_RADIUS neighbours on either side. The list is as long as getElevations().
	 */
	public List<Short> getSmoothedElevations(){
		int size = elevations.size();
		List<Short> result = new ArrayList<>( size );
		for( int i = 0; i < size; i++ ){
			int from = Math.max( 0, i - SMOOTHING_RADIUS );
			int to = Math.min( size - 1, i + SMOOTHING_RADIUS );
			int sum = 0;
			for( int j = from; j <= to; j++ ){
				sum += elevations.get( j );
			}
			result.add( ( short )Math.round( ( float )sum / ( to - from + 1 ) ) );
		}
		return result;
	}

	public List<Short> getSpeeds(){
		return speeds;
	}

	public List<Integer> getTimeShifts(){
		return timeShifts;
	}

	/**
	 * The polyline-encoded streams as UTF-8 bytes, not deflated; RouteCodec.deserialize reverses
	 * it.
	 */
	public CompressedRoute serialize(){
		return new CompressedRoute( PolylineCodec.encodeLatLng( points ).getBytes( StandardCharsets.UTF_8 ),
				PolylineCodec.encodeIntegers( timeShifts ).getBytes( StandardCharsets.UTF_8 ),
				PolylineCodec.encodeShorts( speeds ).getBytes( StandardCharsets.UTF_8 ),
				PolylineCodec.encodeShorts( elevations ).getBytes( StandardCharsets.UTF_8 ) );
	}
}
