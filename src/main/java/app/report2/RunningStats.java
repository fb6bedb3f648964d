/*
 * Keeps min, max, sum and count of values; getAverage returns sum over count, or 0.0 with none.
 */
package app.report2;

public final class RunningStats {
    public double min;
    public double max;
    public double sum;
    public double count;
    
    public final double getAverage() {
        double count = this.count;
        if (count == 0.0) {
            return 0.0;
        }
        return sum / count;
    }
}
