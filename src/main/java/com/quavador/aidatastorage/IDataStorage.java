package com.quavador.aidatastorage;

import android.support.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * Desc: {@link android.content.SharedPreferences}
 * <p>
 * Interface used for direct access to a previously committed
 * set of application preferences.  get methods provide
 * access to existing values.
 */
public interface IDataStorage {

    /**
     * Retrieve all values from the preferences.
     * {@link android.content.SharedPreferences#getAll()}
     *
     * @return Returns a map containing a list of pairs key/value representing
     * the preferences.
     */
    Map<String, ?> getAll();

    /**
     * Retrieve a String value from the preferences.
     * {@link android.content.SharedPreferences#getString(String, String)}
     *
     * @param key      The name of the preference to retrieve.
     * @param defValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.  Throws
     * ClassCastException if there is a preference with this name that is not
     * a String.
     */
    @Nullable
    String getString(String key, @Nullable String defValue);

    /**
     * Retrieve a set of String values from the preferences.
     * <p>
     * <p>Note that you <em>must not modify</em> the set instance returned
     * by this call.  The consistency of the stored data is not guaranteed
     * if you do, nor is your ability to modify the instance at all.
     *
     * @param key       The name of the preference to retrieve.
     * @param defValues Value to return if this preference does not exist.
     * @return Returns the preference values if they exist, or defValues.
     * Throws ClassCastException if there is a preference with this name
     * that is not a Set.
     */
    @Nullable
    Set<String> getStringSet(String key, @Nullable Set<String> defValues);

    /**
     * Retrieve an int value from the preferences.
     * {@link android.content.SharedPreferences#getInt(String, int)}
     *
     * @param key      The name of the preference to retrieve.
     * @param defValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.  Throws
     * ClassCastException if there is a preference with this name that is not
     * an int.
     */
    int getInt(String key, int defValue);

    /**
     * Retrieve a long value from the preferences.
     * {@link android.content.SharedPreferences#getLong(String, long)}
     *
     * @param key      The name of the preference to retrieve.
     * @param defValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.  Throws
     * ClassCastException if there is a preference with this name that is not
     * a long.
     */
    long getLong(String key, long defValue);

    /**
     * Retrieve a float value from the preferences.
     * {@link android.content.SharedPreferences#getFloat(String, float)}
     *
     * @param key      The name of the preference to retrieve.
     * @param defValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.  Throws
     * ClassCastException if there is a preference with this name that is not
     * a float.
     */
    float getFloat(String key, float defValue);

    /**
     * Retrieve a boolean value from the preferences.
     * {@link android.content.SharedPreferences#getBoolean(String, boolean)}
     *
     * @param key      The name of the preference to retrieve.
     * @param defValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.  Throws
     * ClassCastException if there is a preference with this name that is not
     * a boolean.
     */
    boolean getBoolean(String key, boolean defValue);

    /**
     * Checks whether the preferences contains a preference.
     * {@link android.content.SharedPreferences#contains(String)}
     *
     * @param key The name of the preference to check.
     * @return Returns true if the preference exists in the preferences,
     * otherwise false.
     */
    boolean contains(String key);

    /**
     * Create a new Editor for these preferences, through which you can make
     * modifications to the data in the preferences and atomically commit those
     * changes back to the SharedPreferences object.
     * <p>
     * <p>Note that you <em>must</em> call {@link Editor#commit} to have any
     * changes you perform in the Editor actually show up in the
     * SharedPreferences.
     *
     * @return Returns a new Editor object that can be used to manipulate
     * the preferences.
     */
    Editor edit();

    /**
     * Interface definition for a callback to be invoked when a shared
     * preference is changed.
     */
    interface OnDataChangeListener {
        /**
         * Called when a shared preference is changed, added, or removed.
         * This may be called even if a preference is set to its existing
         * value.
         * {@link android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)}
         *
         * @param sharedPreferences The {@link SharedPreferences} that received
         *                          the change.
         * @param key               The key of the preference that was changed, added, or
         *                          removed.
         */
        void onDataChanged(IDataStorage sharedPreferences, String key);
    }

    /**
     * Registers a callback to be invoked when a change happens to a preference.
     *
     * @param listener The callback that will run.
     *                 {@link android.content.SharedPreferences#registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)}
     */
    void registerOnDataChangeListener(OnDataChangeListener listener);

    /**
     * Unregisters a previous callback.
     *
     * @param listener The callback that should be unregistered.
     *                 {@link android.content.SharedPreferences#unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)}
     */
    void unregisterOnDataChangeListener(OnDataChangeListener listener);

    /**
     * Interface used for modifying values in a
     * {@link SharedPreferences} object.  All changes you
     * make in an editor are batched, and not copied back to the
     * original {@link SharedPreferences} until you call {@link #commit()}
     * or {@link #apply()}
     */
    interface Editor {
        /**
         * Set a String value in the preferences editor, to be written back once
         * {@link #commit} or {@link #apply} are called.
         * {@link android.content.SharedPreferences.Editor#putString(String key, String value)}
         *
         * @param key   The name of the preference to modify.
         * @param value The new value for the preference.  Supplying {@code null}
         *              as the value is equivalent to calling {@link #remove(String)} with
         *              this key.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        Editor putString(String key, @Nullable String value);

        /**
         * Set a set of String values in the preferences editor, to be written
         * back once {@link #commit} or {@link #apply} is called.
         * {@link android.content.SharedPreferences.Editor#putStringSet(String key, Set<String> values)}
         *
         * @param key    The name of the preference to modify.
         * @param values The new set of values for the preference.  Passing {@code null}
         *               or an empty set will remove the preference.  Passing a {@code non-null}
         *               set will make a defensive copy, so you are free to change the set
         *               passed in without any consequence to the stored preference.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        Editor putStringSet(String key, @Nullable Set<String> values);

        /**
         * Set an int value in the preferences editor, to be written back once
         * {@link #commit} or {@link #apply} are called.
         * {@link android.content.SharedPreferences.Editor#putInt(String key, int value)}
         *
         * @param key   The name of the preference to modify.
         * @param value The new value for the preference.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        Editor putInt(String key, int value);

        /**
         * Set a long value in the preferences editor, to be written back once
         * {@link #commit} or {@link #apply} are called.
         * {@link SharedPreferences.Editor#putLong(String key, long value)}
         *
         * @param key   The name of the preference to modify.
         * @param value The new value for the preference.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        Editor putLong(String key, long value);

        /**
         * Set a float value in the preferences editor, to be written back once
         * {@link #commit} or {@link #apply} are called.
         * {@link android.content.SharedPreferences.Editor#putFloat(String key, float value)}
         *
         * @param key   The name of the preference to modify.
         * @param value The new value for the preference.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        Editor putFloat(String key, float value);

        /**
         * Set a boolean value in the preferences editor, to be written back
         * once {@link #commit} or {@link #apply} are called.
         * {@link android.content.SharedPreferences.Editor#putBoolean(String key, boolean value)}
         *
         * @param key   The name of the preference to modify.
         * @param value The new value for the preference.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        Editor putBoolean(String key, boolean value);


        /**
         * Mark in the editor to remove <em>all</em> values from the
         * preferences.  Once commit is called, the only remaining preferences
         * will be any that you have defined in this editor.
         * <p>
         * <p>Note that when committing back to the preferences, all removals
         * are done first, regardless of whether you called remove before
         * or after put methods on this editor.
         * {@link android.content.SharedPreferences.Editor#clear()}
         *
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        Editor clear();

        /**
         * Mark in the editor that a preference value should be removed, which
         * will be done in the actual preferences once {@link #commit} is
         * called.
         * <p>
         * <p>Note that when committing back to the preferences, the removal
         * is done first, regardless of whether you called remove before
         * or after put methods on this editor, and regardless of whether you
         * called clear before or after remove.
         * {@link android.content.SharedPreferences.Editor#remove(String key)}
         *
         * @param key The name of the preference to remove.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        Editor remove(String key);

        /**
         * Commit your preferences changes back from this Editor to the
         * {@link SharedPreferences} object it is editing.  This atomically
         * performs the requested modifications, replacing whatever is currently
         * in the SharedPreferences.
         * {@link android.content.SharedPreferences.Editor#commit()}
         * <p>
         * <p>Note that when two editors are modifying preferences at the same
         * time, the last one to call commit wins.
         * <p>
         * <p>If you don't care about the return value and you're
         * using this from your application's main thread, consider
         * using {@link #apply} instead.
         *
         * @return Returns true if the new values were successfully written
         * to persistent storage.
         */
        boolean commit();

        /**
         * Commit your preferences changes back from this Editor to the
         * {@link SharedPreferences} object it is editing.  This atomically
         * performs the requested modifications, replacing whatever is currently
         * in the SharedPreferences.
         * <p>
         * <p>Note that when two editors are modifying preferences at the same
         * time, the last one to call apply wins.
         * <p>
         * <p>Unlike {@link #commit}, which writes its preferences out
         * to persistent storage synchronously, {@link #apply}
         * commits its changes to the in-memory
         * {@link SharedPreferences} immediately but starts an
         * asynchronous commit to disk and you won't be notified of
         * any failures.
         * {@link android.content.SharedPreferences.Editor#apply()}
         */
        void apply();
    }
}
