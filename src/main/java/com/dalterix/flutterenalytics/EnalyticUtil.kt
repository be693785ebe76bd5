/*
 * Keeps one Enalytics handle in a lazily created singleton, so every plugin call shares it.
 * initialize must run first; until then addPeopleProperty and sendEvent do nothing and return
 * false.
 */
package com.dalterix.flutterenalytics

import android.content.Context

import com.dalterix.enalytics.Enalytics

import org.json.JSONObject

class EnalyticUtil private constructor() {
    companion object {
        val instance: EnalyticUtil by lazy {
            HOLDER.INSTANCE
        }
    }

    private object HOLDER {
        val INSTANCE = EnalyticUtil()
    }

    private var enalytics: Enalytics? = null
    /**
     * Set only after initialize stores the handle, so callers can tell a failed send apart from a
     * missing initialization.
     */
    var isInitialized: Boolean = false; private set

    fun initialize(context: Context, appId: Int, userId: String,
                   distinctId: String, eventsUrl: String, propertiesUrl: String) {
        this.enalytics = Enalytics.getInstance(context)
            .initialize(appId, userId, distinctId, eventsUrl, propertiesUrl)
        this.isInitialized = true
    }

    fun addPeopleProperty(properties: HashMap<String, String>): Boolean {
        return this.enalytics?.let {
            it.people.setMap(properties)
            true
        } ?: false
    }

    /**
     * Copies each map entry into a JSONObject before tracking. Any exception while building or
     * tracking is swallowed and returns false, as before initialize.
     */
    fun sendEvent(eventName: String?, properties: HashMap<String, String>): Boolean {
        this.enalytics?.let {
            try {
                val json = JSONObject()
                properties.entries.forEach { entry ->
                    json.put(entry.key, entry.value)
                }
                it.track(eventName, json)
                return true
            } catch (ignored: Exception) {
            }
        }
        return false
    }
}
