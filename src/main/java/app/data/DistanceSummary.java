/*
 * Immutable pair of business and private distances from which the total, and each share as a
 * rounded whole percent, are computed on demand.
 */
package app.data;

/**
 * Business and private distance.
 */
public final class DistanceSummary extends Entity
{
    public final double businessDistance;
    public final double privateDistance;

    public DistanceSummary(double businessDistance, double privateDistance)
    {
        this.businessDistance = businessDistance;
        this.privateDistance = privateDistance;
    }

    public double getBusinessDistance()
    {
        return businessDistance;
    }

    public int getBusinessRatio()
    {
        double totalDistance = getTotalDistance();
        // Adding 0.5 before the int cast rounds to the nearest percent: 1 business and 2 private
        // give 33.8, stored as 33, and 67.2, stored as 67, for the private share. A zero total
        // returns 0 instead of dividing by zero.
        return totalDistance == 0 ? 0 : (int) (100 * businessDistance / totalDistance + 0.5);
    }

    @Override
    public int getId()
    {
        // a summary has no id
        return 0;
    }

    public double getPrivateDistance()
    {
        return privateDistance;
    }

    public int getPrivateRatio()
    {
        double totalDistance = getTotalDistance();
        return totalDistance == 0 ? 0 : (int) (100 * privateDistance / totalDistance + 0.5);
    }

    public double getTotalDistance()
    {
        return businessDistance + privateDistance;
    }
}
