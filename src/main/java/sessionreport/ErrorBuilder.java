/*
 * Abstract fluent builder for ErrorReport; each setter returns the builder so calls chain, and
 * setCausedBy nests a cause.
 */
package sessionreport;

import java.util.List;

public abstract class ErrorBuilder {
    public abstract ErrorBuilder setType(String type);

    public abstract ErrorBuilder setReason(String reason);

    public abstract ErrorBuilder setFrames(List<Frame> frames);

    public abstract ErrorBuilder setCausedBy(ErrorReport causedBy);

    public abstract ErrorBuilder setOverflowCount(int overflowCount);

    public abstract ErrorReport build();
}
