/*
 * Converts JSON text into plain Kotlin maps and lists, and string lists back into JSON. parseMap
 * hands the parsed object to convertObject, and convertObject, convertArray and convertValue call
 * each other so that nested objects become maps, nested arrays become lists and JSON null becomes
 * Kotlin null. Null, empty or unparsable input gives an empty result instead of an exception.
 */
package com.ixdetor.im.conversation.cache

import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {
    @JvmStatic
    fun parseMap(s: String?): Map<String, Any?> {
        if (s.isNullOrEmpty()) return emptyMap()
        // Text that is not a JSON object makes the parse throw, and that is turned into an empty
        // map.
        return runCatching { convertObject(JSONObject(s)) }.getOrElse { emptyMap() }
    }

    @JvmStatic
    fun parseList(s: String?): List<String> {
        if (s.isNullOrEmpty()) return emptyList()
        return runCatching {
            val array = JSONArray(s)
            val out = ArrayList<String>(array.length())
            for (index in 0 until array.length()) {
                // optString gives numbers and booleans as text, so [1,true] yields "1" and "true".
                out.add(array.optString(index))
            }
            out
        }.getOrElse { emptyList() }
    }

    @JvmStatic
    fun toJsonArray(list: List<String>?): String {
        // Null and empty lists both give the literal "[]".
        if (list.isNullOrEmpty()) return "[]"
        val array = JSONArray()
        list.forEach { array.put(it) }
        return array.toString()
    }

    private fun convertObject(obj: JSONObject): Map<String, Any?> {
        // LinkedHashMap keeps keys in the order the object's key iterator returns them.
        val out = LinkedHashMap<String, Any?>()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            out[key] = convertValue(obj.get(key))
        }
        return out
    }

    private fun convertArray(array: JSONArray): List<Any?> {
        val out = ArrayList<Any?>(array.length())
        for (index in 0 until array.length()) {
            out.add(convertValue(array.get(index)))
        }
        return out
    }

    private fun convertValue(value: Any?): Any? {
        return when {
            // Numbers, strings and booleans pass through unchanged.
            value == null || value == JSONObject.NULL -> null
            value is JSONObject -> convertObject(value)
            value is JSONArray -> convertArray(value)
            else -> value
        }
    }
}
