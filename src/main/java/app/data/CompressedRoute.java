package app.data;

/**
 * The four encoded streams of a route (points, time shifts, speeds, elevations) as byte arrays,
 * deflated or not. Any of them may be null.
 */
public final class CompressedRoute
{
	public final byte[] encodedPoints;
	public final byte[] timeShifts;
	public final byte[] speeds;
	public final byte[] elevations;

	public CompressedRoute( byte[] encodedPoints, byte[] timeShifts, byte[] speeds, byte[] elevations ){
		this.encodedPoints = encodedPoints;
		this.timeShifts = timeShifts;
		this.speeds = speeds;
		this.elevations = elevations;
	}

	public byte[] getEncodedPoints(){
		return encodedPoints;
	}

	public byte[] getTimeShifts(){
		return timeShifts;
	}

	public byte[] getSpeeds(){
		return speeds;
	}

	public byte[] getElevations(){
		return elevations;
	}
}
