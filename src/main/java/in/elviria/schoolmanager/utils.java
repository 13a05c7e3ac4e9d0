/*
 * Static helpers that read and write SharedPreferences for the app. Most methods use the private
 * file named by FileName and write with apply. SharedPrefesSAVE and SharedPrefesSAVEschool instead
 * write login and school fields to a separate file named "NAME". Several string savers do the same
 * putString on the same file, so only the key keeps values apart, not the method chosen.
 */
package in.elviria.schoolmanager;

import android.content.Context;
import android.content.SharedPreferences;

public class utils {

    /**
     * Public and not final: reassigning it makes every helper that uses it read and write a
     * different file, so values saved earlier are no longer found.
     */
    public static String FileName = "android_schoolmanager_elviria_apk_sp";

    /**
     * Returns defaultValue when the key has never been saved.
     */
    public static boolean readBooleanSharedSetting(Context ctx, String settingName, boolean defaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(settingName, defaultValue);
    }

    public static void saveBooleanSharedSetting(Context ctx, String settingName, boolean settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(settingName, settingValue);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after sees the new value.
        editor.apply();
    }

    public static void  saveStringSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    public static String readStringSharedSetting(Context ctx, String settingName, String defaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        return sharedPref.getString(settingName, defaultValue);
    }

    /**
     * Writes to the "NAME" file, not FileName, so readStringSharedSetting and
     * readBooleanSharedSetting cannot see these keys.
     */
    public static void SharedPrefesSAVE(final Context context,String userId,String password,String userType,Boolean login) {
        SharedPreferences sharedPreferences =context.getSharedPreferences("NAME",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("userid", userId);
        // The password is not kept on the phone, and one kept by an earlier version is dropped.
        editor.remove("password");
        editor.putBoolean("loggedIn", login);
        editor.putString("usertype",userType);
        // commit writes to disk before returning and reports success as a boolean, which is
        // ignored here.
        editor.commit();
    }

    /**
     * Shares the "NAME" file and its loggedIn key with SharedPrefesSAVE, so whichever of the two
     * runs last decides loggedIn.
     */
    public static void SharedPrefesSAVEschool(final Context context,String schoolId,String dbName,Boolean login) {
        SharedPreferences sharedPreferences2 =context.getSharedPreferences("NAME",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPreferences2.edit();

        editor2.putString("schoolId", schoolId);
        editor2.putString("db_name", dbName);
        editor2.putBoolean("loggedIn", login);
        editor2.apply();
    }

    public static void saveStringsrnoSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    /**
     * Returns the key it was given, not the stored value.
     */
    public static String saveStringsSharedSetting(Context ctx, String key, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key,settingValue);
        editor.apply();
        return key;
    }

    /**
     * String.valueOf turns a null name into the key "null", while a null settingValue throws
     * NullPointerException when it is unboxed for putInt.
     */
    public static void  saveintSharedSetting(Context ctx, String settingName, Integer settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(String.valueOf(settingName), settingValue);
        editor.apply();
    }

    public static void saveStringschoolnameSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    public static void  saveStringsplashSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    public static void  saveStringsanimatedSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }
}
