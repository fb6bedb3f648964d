/*
 * Immutable pair of latitude and longitude values, fixed at construction.
 */
package app.trip.ui;

public final class Coordinates {

  public final double latitude;
  public final double longitude;

  public Coordinates(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
