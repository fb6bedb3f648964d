/*
 * Creates one SpanNameStore in the constructor and returns that same store from every
 * getSampledSpanStore call.
 */
package app.trace;

public final class NoopExportComponent extends ExportComponent {
    public final SpanNameStore spanStore;

    @Override
    public SpanStore getSampledSpanStore() {
        return this.spanStore;
    }

    public NoopExportComponent() {
        this.spanStore = new SpanNameStore();
    }
}
