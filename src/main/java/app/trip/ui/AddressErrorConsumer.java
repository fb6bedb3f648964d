/*
 * Turns the result of an asynchronous call into a Resource and hands it to a Consumer, with the
 * mode picking how the incoming value is read. Modes 0, 1, 4, 5 and any other unlisted mode treat
 * the value as a Throwable and send an error Resource. Modes 2 and 3 treat it as a File and send
 * it as a success. Mode 6 sends success(Boolean.TRUE). TripRoutesViewModel builds modes 0 and 1 as
 * the error callbacks of its two geocoder lookups.
 */
package app.trip.ui;

import app.data.Trip;
import app.function.LifecycleCallback;
import app.resource.Resource;
import app.resource.ResourceFactory;
import androidx.core.util.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class AddressErrorConsumer implements LifecycleCallback {

    /**
     * Fixed at construction and read on every accept; a value whose runtime type does not match
     * the cast for this mode throws ClassCastException before the listener is reached.
     */
    public final int mode;
    public final Consumer listener;

    public AddressErrorConsumer(Consumer consumer, int i) {
        this.mode = i;
        this.listener = consumer;
    }

    @Override // app.function.LifecycleCallback
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                Throwable th = (Throwable) obj;
                ResourceFactory resourceFactory = Resource.FACTORY;
                // A null throwable fails here with a NullPointerException, so the listener never
                // receives an error Resource wrapping null.
                Intrinsics.checkNotNull(th);
                this.listener.accept(resourceFactory.error(th));
                return;
            case 1:
                Throwable th2 = (Throwable) obj;
                ResourceFactory resourceFactory2 = Resource.FACTORY;
                Intrinsics.checkNotNull(th2);
                this.listener.accept(resourceFactory2.error(th2));
                return;
            case 2:
                File file = (File) obj;
                this.listener.accept(Resource.FACTORY.success(file));
                return;
            case 3:
                File file2 = (File) obj;
                this.listener.accept(Resource.FACTORY.success(file2));
                return;
            case 4:
                Throwable th3 = (Throwable) obj;
                ResourceFactory resourceFactory3 = Resource.FACTORY;
                Intrinsics.checkNotNull(th3);
                this.listener.accept(resourceFactory3.error(th3));
                return;
            case 5:
                Throwable th4 = (Throwable) obj;
                ResourceFactory resourceFactory4 = Resource.FACTORY;
                Intrinsics.checkNotNull(th4);
                this.listener.accept(resourceFactory4.error(th4));
                return;
            case 6:
                Trip[] tripArr = (Trip[]) obj;
                // The trip array is cast but its contents are not read; the listener only learns
                // that the call succeeded.
                this.listener.accept(Resource.FACTORY.success(Boolean.TRUE));
                return;
            // Every mode outside 0 to 6 lands here and is read as a failure.
            default:
                Throwable th5 = (Throwable) obj;
                ResourceFactory resourceFactory5 = Resource.FACTORY;
                Intrinsics.checkNotNull(th5);
                this.listener.accept(resourceFactory5.error(th5));
                return;
        }
    }
}
