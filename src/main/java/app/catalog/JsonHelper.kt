package app.catalog

import org.json.JSONObject

/** Reads catalog fields; an absent key gives 0 or "" (only pixel tutorials have "w", "h" and "v"). */
class JsonHelper {
    fun JSONObject.i(key: String): Int = optInt(key)
    fun JSONObject.s(key: String): String = optString(key)
}
