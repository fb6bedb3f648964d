/*
 * Stores one boolean in the shared settings preferences file: whether to show the tip on the
 * address map. It reads as true until saved otherwise.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class TipPreferences {
    public static boolean loadShowTipOnAddressMap(Context context) {
        return context.getSharedPreferences("settings", 0).getBoolean("show_tip_on_address_map", true);
    }

    public static void saveShowTipOnAddressMap(boolean show, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", 0).edit();
        editor.putBoolean("show_tip_on_address_map", show);
        editor.apply();
    }
}
