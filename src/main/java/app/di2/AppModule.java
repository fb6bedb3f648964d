/*
 * Supplies the Application as the app-wide Context after checking that the argument is not null.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule {
    public final Context provideContext( Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        return application;
    }
}
