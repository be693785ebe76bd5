/*
 * Turns user profile calls into JSON operation payloads and hands them to the worker thread as
 * property messages, which the handler stores in the properties table for upload. The set and
 * setOnce overloads convert their input to a JSONObject and delegate to their JSONObject form, and
 * increment with one value delegates to the map form. Each final form checks the opt-out flag,
 * wraps the updates under an operation key (set, set_once, add or unset) with user_id, distinctid
 * and a timestamp, and sends the message.
 */
package com.dalterix.enalytics.utils;

import android.os.Message;
import android.text.TextUtils;

import com.dalterix.enalytics.interfaces.People;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleImp implements People {
    private static final String TAG = "PeopleImp";
    private EnConfig enConfig;
    private Worker worker;

    public PeopleImp(EnConfig enConfig, Worker worker) {
        this.enConfig = enConfig;
        this.worker = worker;
    }

    @Override
    public void set(String property, Object value) {
        // A null or empty property name is ignored before anything is built.
        if (TextUtils.isEmpty(property)) return;
        try {
            JSONObject json = new JSONObject().put(property, value);
            set(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMap(Map<String, ? extends Object> updates) {
        if (updates == null) return;
        try {
            // Converting the whole map can fail; any exception then drops the entire batch rather
            // than part of it.
            JSONObject json = new JSONObject(updates);
            set(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void set(JSONObject updates) {
        // Opt-out is checked here, after the convenience overloads have already built their JSON,
        // so they need no check of their own.
        if (enConfig.isOptedOutOfTracking()) return;
        if (updates == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("set", updates);
            json.put("user_id", enConfig.getUniqueueId());
            json.put("distinctid", enConfig.getDistinctId());
            // The handler reads this timestamp as the row's created_at; a payload timestamped 1000
            // is stored with created_at 1000.
            json.put("timestamp", System.currentTimeMillis());

            // Message.obtain reuses a pooled message; the worker thread takes it over once it is
            // sent.
            Message message = Message.obtain();
            message.what = EnalyticsMessage.TYPE_PEOPLE_PROPERTY;
            message.obj = json;
            worker.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnce(String property, Object value) {
        if (TextUtils.isEmpty(property)) return;
        try {
            JSONObject json = new JSONObject().put(property, value);
            setOnce(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnceMap(Map<String, ? extends Object> updates) {
        if (updates == null) return;
        try {
            JSONObject json = new JSONObject(updates);
            setOnce(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnce(JSONObject updates) {
        if (enConfig.isOptedOutOfTracking()) return;
        if (updates == null) return;
        try {
            JSONObject json = new JSONObject();
            // Same envelope as set, but under the set_once key.
            json.put("set_once", updates);
            json.put("user_id", enConfig.getUniqueueId());
            json.put("distinctid", enConfig.getDistinctId());
            json.put("timestamp", System.currentTimeMillis());

            Message message = Message.obtain();
            message.what = EnalyticsMessage.TYPE_PEOPLE_PROPERTY;
            message.obj = json;
            worker.sendMessage(message);
        } catch (JSONException e) {

        }
    }

    @Override
    public void increment(String property, double value) {
        if (TextUtils.isEmpty(property)) return;
        final Map<String, Number> map = new HashMap<>();
        // The double is boxed into the map, so a single increment travels the same path as a batch
        // of increments.
        map.put(property, value);
        try {
            increment(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void increment(Map<String, ? extends Number> increments) {
        if (enConfig.isOptedOutOfTracking()) return;
        if (increments == null) return;
        try {
            JSONObject json = new JSONObject();
            // The numbers go under add as a nested object with one entry per property.
            json.put("add", new JSONObject(increments));
            json.put("user_id", enConfig.getUniqueueId());
            json.put("distinctid", enConfig.getDistinctId());
            json.put("timestamp", System.currentTimeMillis());

            Message message = Message.obtain();
            message.what = EnalyticsMessage.TYPE_PEOPLE_PROPERTY;
            message.obj = json;
            worker.sendMessage(message);
        } catch (JSONException e) {

        }
    }

    @Override
    public void unset(String name) {
        if (enConfig.isOptedOutOfTracking()) return;
        if (TextUtils.isEmpty(name)) return;
        try {
            JSONObject json = new JSONObject();
            JSONArray unsetProperty = new JSONArray();
            // unset sends a one-element array of names, so only one property is removed per call.
            unsetProperty.put(name);
            json.put("unset", unsetProperty);
            json.put("user_id", enConfig.getUniqueueId());
            json.put("distinctid", enConfig.getDistinctId());
            json.put("timestamp", System.currentTimeMillis());

            Message message = Message.obtain();
            message.what = EnalyticsMessage.TYPE_PEOPLE_PROPERTY;
            message.obj = json;
            worker.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
