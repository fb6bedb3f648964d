package app.model;

import android.util.SparseArray;

import androidx.appcompat.app.AppCompatDelegate;

import ee.dalnorix.drararex.R;

import java.util.EnumSet;

/**
 * The app's theme. Ids are AppCompatDelegate's night modes, as the settings store them.
 */
public enum AppConfig {
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO, R.string.str_settings_theme_light),
    DARK(AppCompatDelegate.MODE_NIGHT_YES, R.string.str_settings_theme_dark),
    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.str_settings_theme_system);

    public static final SparseArray<AppConfig> byId = new SparseArray<>();

    static {
        for (AppConfig config : EnumSet.allOf(AppConfig.class)) {
            byId.put(config.getId(), config);
        }
    }

    /**
     * Lists the offered themes, looks one up by id and tells whether night mode is on.
     */
    public static final ThemeProvider nightMode = new ThemeProvider(null);

    public final int id;
    public final int valueStringId;

    AppConfig(final int id, final int valueStringId) {
        this.id = id;
        this.valueStringId = valueStringId;
    }

    /**
     * Makes this theme the app-wide default night mode; AppCompat recreates started activities.
     */
    public void apply() {
        AppCompatDelegate.setDefaultNightMode(id);
    }

    public int getId() {
        return id;
    }

    public int getValueStringId() {
        return valueStringId;
    }
}
