/*
 * Resolves the app's display locale once and keeps it in a static field. cacheSavedLocale must run
 * before getSavedLocale can return the saved choice. Until then, getSavedLocale builds a
 * device-default locale on each call without storing it.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

import app.storage.SettingsMapper;

@SuppressWarnings("StringOperationCanBeSimplified")
public abstract class LocaleHelper {
    public static Locale savedLocale;

    public static void cacheSavedLocale(Context context) {
        // An empty saved language falls back to the device's display language; for example, a
        // device set to de-DE gives de.
        String language = SettingsMapper.loadLocale(context);
        if (language.isEmpty())
            language = Build.VERSION.SDK_INT>=Build.VERSION_CODES.N ? Locale.getDefault(Locale.Category.DISPLAY).getLanguage() : Locale.getDefault().getLanguage();
        // The country always comes from the device default, never from the saved setting.
        savedLocale = new Locale(language,getDefaultCountry());
    }

    @SuppressWarnings("deprecation")
    public static String getDefaultCountry() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Locale.getDefault(Locale.Category.DISPLAY).getCountry() : Locale.getDefault().getCountry();
    }

    public static Locale getSavedLocale(Context context) {
        if (savedLocale == null) {
            Log.i("Drararex", "SavedLocale is null, returning default locale");
            String language = Build.VERSION.SDK_INT>=Build.VERSION_CODES.N ? Locale.getDefault(Locale.Category.DISPLAY).getLanguage() : Locale.getDefault().getLanguage();
            String country = getDefaultCountry();
            return new Locale(language, country);
        }
        return savedLocale;
    }

}
