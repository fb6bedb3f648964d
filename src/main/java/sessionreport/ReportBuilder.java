/*
 * Abstract fluent builder for a Report; each setter returns the builder so calls chain, and build
 * creates the Report from the values set.
 */
package sessionreport;

import java.util.List;

public abstract class ReportBuilder {
    public abstract ReportBuilder setBinaries(List<Binary> binaries);

    public abstract ReportBuilder setSignal(Signal signal);

    public abstract ReportBuilder setException(ErrorReport exception);

    public abstract ReportBuilder setAppExitInfo(AppExitInfo appExitInfo);

    public abstract ReportBuilder setThreads(List<ThreadInfo> threads);

    public abstract Report build();
}
