/*
 * Start and end pair plus an enabled flag that is true by default.
 */
package app.data;

public final class TimeRange {
    public long start;
    public long end;
    public boolean enabled = true;

    public TimeRange(long start, long end)
    {
        this.start = start;
        // An end earlier than the start is raised to the start: (100, 50) stores end 100, and
        // hasRange then returns false because start equals end.
        this.end = Math.max(end, start);
    }

    public long getEnd()
    {
        return end;
    }

    public long getStart()
    {
        return start;
    }

    public boolean hasRange()
    {
        return start != end;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
