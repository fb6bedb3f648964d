/*
 * Export component whose factory yields a no-op variant that exposes a span store.
 */
package app.trace;

public abstract class ExportComponent {
    public static ExportComponent newNoopExportComponent() {
        return new NoopExportComponent();
    }

    public abstract SpanStore getSampledSpanStore();
}
