/*
 * Keeps all values in one private SharedPreferences file: the first-time flag as a boolean,
 * everything else as strings written through save. apply updates the in-memory values at once and
 * writes to disk in the background, so reads in the same process see a change immediately.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: whether the first sticker pack is still to be made, that pack's details and
 * the path of the sticker saved last.
 */
public class PreferenceLoader {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("font_name_maker", Context.MODE_PRIVATE);
    }

    private static void save(String key, String value, Context context) {
        // apply returns nothing, so a failed disk write goes unreported.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * True until the first sticker pack has been made.
     */
    public static boolean LoadFIRSTTIMEString(Context context) {
        // Defaults to true, so a fresh install counts as the first time.
        return getPreferences(context).getBoolean("first_time", true);
    }

    public static void SaveFIRSTTIMEPref(boolean value, Context context) {
        getPreferences(context).edit().putBoolean("first_time", value).apply();
    }

    public static void SaveSTICKER_PATHPref(String value, Context context) {
        save("sticker_path", value, context);
    }

    public static String LoadSTICKER_PATHString(Context context) {
        // Returns null until a sticker path has been saved.
        return getPreferences(context).getString("sticker_path", null);
    }

    public static void SaveFIRSTTIME_IDPref(String value, Context context) {
        save("first_time_id", value, context);
    }

    public static String LoadFIRSTTIME_IDString(Context context) {
        // Returns null until the first pack's identifier has been saved.
        return getPreferences(context).getString("first_time_id", null);
    }

    public static void SaveFIRSTTIME_NAMEPref(String value, Context context) {
        save("first_time_name", value, context);
    }

    public static void SaveFIRSTTIME_CREATORPref(String value, Context context) {
        save("first_time_creator", value, context);
    }

    public static void SaveFIRSTTIME_TRAYICONPref(String value, Context context) {
        save("first_time_tray_icon", value, context);
    }
}
