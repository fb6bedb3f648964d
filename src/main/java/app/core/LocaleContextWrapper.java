/*
 * Produces a context whose resources use a chosen locale by creating a configuration context and
 * wrapping it in a plain ContextWrapper; the class itself serves only as a holder for wrap.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleContextWrapper extends ContextWrapper {
    protected LocaleContextWrapper() {
        super(null);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            // On N and later, the given locale also becomes the process-wide default locale list,
            // not just this context's.
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context=context.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(locale);
            context=context.createConfigurationContext(configuration);
        }
        return new ContextWrapper(context);
    }
}
