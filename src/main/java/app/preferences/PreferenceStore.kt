package app.preferences

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/** The app's settings, kept in the package's default preferences file. */
class PreferenceStore(context: Context) {
    @JvmField
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun setInterstitialWaitCount(count: Int) {
        sharedPreferences.edit().putInt("key_preference_interstitial_wait_count", count).apply()
    }

    /** The saved favorites as (0, tutorial id) pairs, stored as a JSON array of pairs. */
    fun getFavorites(): MutableList<Pair<Int, Int>> {
        val array = JSONArray(sharedPreferences.getString(KEY_FAVORITES, "[]"))
        return MutableList(array.length()) { k ->
            array.getJSONArray(k).let { Pair(it.getInt(0), it.getInt(1)) }
        }
    }

    fun saveFavorites(favorites: List<Pair<Int, Int>>) {
        val array = JSONArray()
        favorites.forEach { array.put(JSONArray().put(it.first).put(it.second)) }
        sharedPreferences.edit().putString(KEY_FAVORITES, array.toString()).apply()
    }

    /** The entries the catalog marks on load: the saved favorites. */
    fun getMarkedItems(): List<Pair<Int, Int>> = getFavorites()

    private companion object {
        const val KEY_FAVORITES = "key_preference_favorites"
    }
}
