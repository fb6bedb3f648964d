package distance;

/**
 * Gives the distance in metres between two points, each given as latitude then longitude.
 */
public interface DistanceProvider {
    double provide(double latitude1, double longitude1, double latitude2, double longitude2);
}
