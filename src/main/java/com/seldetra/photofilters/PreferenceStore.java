/*
 * Saves and loads int and boolean settings by key in the app-private preferences file "myPrefs".
 * Each save opens an editor, writes one value and commits it synchronously; each load returns the
 * given default when the key is absent.
 */
package com.seldetra.photofilters;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore
{
    SharedPreferences prefs;

    public PreferenceStore(Context context)
    {
        prefs = context.getSharedPreferences(
                "myPrefs", Context.MODE_PRIVATE);
    }

    public final void saveInt(String key, int value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public final void saveBoolean(String key, boolean value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public final int loadInt(String key, int defaultValue)
    {
        return prefs.getInt(key, defaultValue);
    }

    public final boolean loadBoolean(String key, boolean defaultValue)
    {
        return prefs.getBoolean(key, defaultValue);
    }
}
