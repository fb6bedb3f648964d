/*
 * Turns a stored route into RouteMetadata by decoding four polyline-encoded byte arrays: points,
 * time shifts, speeds and elevations. decompress first inflates each array with inflateBytes and
 * then hands all four to decodeRouteMetadata; deserialize skips inflation and decodes the stored
 * bytes as they are. Each array is read as UTF-8 text before PolylineCodec decodes it, and a null
 * array becomes an empty one in both paths. inflateBytes also logs the compressed and inflated
 * sizes.
 */
package app.data;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import app.format.PolylineCodec;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.InflaterOutputStream;

public final class RouteCodec
{
	public RouteCodec( kotlin.jvm.internal.DefaultConstructorMarker marker ){
	}

	/**
	 * Inflates zlib-compressed bytes by writing them through an InflaterOutputStream into a memory
	 * buffer; name is used only in the log message. Null input returns an empty array without
	 * logging.
	 */
	public static byte[] inflateBytes( String name, byte[] compressed ) throws IOException {
		if( compressed == null ){
			return new byte[0];
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		InflaterOutputStream inflater = new InflaterOutputStream( output );
		try{
			inflater.write( compressed );
		}finally{
			// Closing finishes the inflater and flushes any pending output, so the buffer is read
			// only after this.
			inflater.close();
		}
		byte[] result = output.toByteArray();
		// Saved percentage is (inflated minus compressed) divided by inflated, times 100, rounded;
		// for 40 compressed and 100 inflated bytes it logs saved 60b (60%).
		String msg = String.format( "Decompress '%s': compressed %sb, original %sb, saved %sb (%s%%)", new Object[]
		{ name, Integer.valueOf( compressed.length ), Integer.valueOf( result.length
				),
				Integer.valueOf( result.length - compressed.length ), Integer.valueOf( MathKt
						.roundToInt( ( double )( result.length - compressed.length ) / result.length * 100 ) )
		}
				);
		Intrinsics.checkNotNullExpressionValue( msg, "format(...)" );
		Log.i( "Drararex", msg );
		Intrinsics.checkNotNull( result );
		return result;
	}

	/**
	 * Each array is decoded as UTF-8 text; points become LatLng values, time shifts integers, and
	 * speeds and elevations shorts. The four lists are passed unchanged and unaligned to
	 * RouteMetadata.
	 */
	public static RouteMetadata decodeRouteMetadata( byte[] encodedPoints, byte[] encodedTimeShifts, byte[] encodedSpeeds, byte[] encodedElevations ){
		List<LatLng> points = PolylineCodec.decodeLatLng( new String( encodedPoints, kotlin.text.Charsets.UTF_8 ) );
		List<Integer> timeshifts = PolylineCodec.decodeIntegers( new String( encodedTimeShifts, kotlin.text.Charsets.UTF_8 ) );
		List<Short> speeds = PolylineCodec.decodeShorts( new String( encodedSpeeds, kotlin.text.Charsets.UTF_8 ) );
		List<Short> elevations = PolylineCodec.decodeShorts( new String( encodedElevations, kotlin.text.Charsets.UTF_8 ) );
		Intrinsics.checkNotNull( points );
		Intrinsics.checkNotNull( timeshifts );
		Intrinsics.checkNotNull( speeds );
		Intrinsics.checkNotNull( elevations );
		return new RouteMetadata( points, timeshifts, speeds, elevations );
	}

	/**
	 * Path for compressed storage: every field goes through inflateBytes, which also turns a null
	 * field into an empty array.
	 */
	public final RouteMetadata decompress( CompressedRoute serializedRouteMetadata ) throws IOException {
		Intrinsics.checkNotNullParameter( serializedRouteMetadata, "serializedRouteMetadata" );
		return decodeRouteMetadata( inflateBytes( "points", serializedRouteMetadata.getEncodedPoints() ), inflateBytes(
				"time-shifts", serializedRouteMetadata.getTimeShifts() ), inflateBytes( "speeds",
				serializedRouteMetadata.getSpeeds() ), inflateBytes( "elevations", serializedRouteMetadata.getElevations()
		) );
	}

	/**
	 * Path for uncompressed storage: null fields are replaced by empty arrays here, since
	 * decodeRouteMetadata builds a String from each array.
	 */
	public final RouteMetadata deserialize( CompressedRoute data ){
		Intrinsics.checkNotNullParameter( data, "data" );
		byte[] points = data.getEncodedPoints();
		if( points == null ){
			points = new byte[0];
		}
		byte[] timeshifts = data.getTimeShifts();
		if( timeshifts == null ){
			timeshifts = new byte[0];
		}
		byte[] speeds = data.getSpeeds();
		if( speeds == null ){
			speeds = new byte[0];
		}
		byte[] elevations = data.getElevations();
		if( elevations == null ){
			elevations = new byte[0];
		}
		return decodeRouteMetadata( points, timeshifts, speeds, elevations );
	}
}
