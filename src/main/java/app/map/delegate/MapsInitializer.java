/*
 * Performs one-time, process-wide map setup. It loads the remote creator, installs two delegates
 * from it, records which renderer was actually loaded, and reports the requested renderer back.
 * Both entry points are static synchronized, so concurrent calls run one at a time. After a
 * success, later calls return 0 at once, ignore the requested renderer and run the callback if one
 * is given.
 */
package app.map.delegate;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import common.Preconditions;
import dynamic.ObjectWrapper;
import model.DescriptorFactory;
import model.RemoteCallException;
import remote.CreatorDelegate;
import remote.CreatorLoader;
import remote.CreatorProxy;
import services.ServicesUnavailableException;

public abstract class MapsInitializer {

    /**
     * Set only after both delegates are installed, so a failure before then leaves it false and
     * the next call tries again.
     */
    public static boolean initialized;
    /**
     * Starts as LEGACY and becomes LATEST only when the creator reports renderer type 2; nothing
     * here sets it back.
     */
    public static MapRenderer renderer = MapRenderer.LEGACY;

    public static synchronized int initialize(Context context) {
        return initialize(context, null, null);
    }

    public static synchronized int initialize(Context context, MapRenderer mapRenderer, InitializedCallback callback) {
        Preconditions.checkNotNull(context, "Context is null");
        Log.d("n", "preferredRenderer: " + mapRenderer);
        if (initialized) {
            if (callback != null) {
                callback.onInitialized();
            }
            return 0;
        }
        CreatorDelegate creator;
        try {
            creator = CreatorLoader.getCreator(context, mapRenderer);
        } catch (ServicesUnavailableException e) {
            return e.errorCode;
        }
        CreatorProxy creatorProxy;
        try {
            creatorProxy = (CreatorProxy) creator;
            BinderStub.setDelegate(creatorProxy.createStubDelegate());
            DescriptorFactory.setDelegate(creatorProxy.createDescriptorFactoryDelegate());
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        initialized = true;
        // Renderer code passed on: 0 = none requested, 1 = legacy, 2 = latest
        int code = 1;
        // Example: LATEST has ordinal 1, so code becomes 2; LEGACY has ordinal 0 and keeps code 1;
        // a null preference leaves requestedRenderer at 0.
        int requestedRenderer = 0;
        if (mapRenderer != null) {
            int ordinal = mapRenderer.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    code = 2;
                } else {
                    code = 0;
                }
            }
            requestedRenderer = code;
        }
        try {
            if (creatorProxy.getRendererType() == 2) {
                renderer = MapRenderer.LATEST;
            }
            creatorProxy.logInitialization(ObjectWrapper.wrap(context), requestedRenderer);
        } catch (RemoteException e) {
            // A failure here is only logged, because setup has already succeeded; the method still
            // runs the callback and returns 0.
            Log.e("n", "Failed to retrieve renderer type or log initialization.", e);
        }
        Log.d("n", "loadedRenderer: " + renderer);
        if (callback != null) {
            callback.onInitialized();
        }
        return 0;
    }
}
