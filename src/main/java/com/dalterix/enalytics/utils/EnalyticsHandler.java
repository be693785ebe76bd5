/*
 * Runs on the worker thread and handles three message kinds: event and property messages store
 * their JSON in the local tables, and a flush message uploads pending rows and removes rows
 * already marked as sent. Uploads are asynchronous through Retrofit; their callbacks mark rows as
 * synced on success and release the ids from the in-flight sets on any outcome. Because deletion
 * of marked rows happens at the end of a flush, rows marked by an upload's callback are removed by
 * a later flush.
 */
package com.dalterix.enalytics.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalterix.enalytics.api.API;
import com.dalterix.enalytics.api.ApiClient;
import com.dalterix.enalytics.db.DBHelper;
import com.dalterix.enalytics.db.model.Events;
import com.dalterix.enalytics.db.model.Properties;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class EnalyticsHandler extends Handler {
    private static final String TAG = "EnalyticsHandler";
    private EnConfig enConfig;
    private DBHelper dbHelper;
    // Ids of the rows whose upload's response is pending; a flush meanwhile leaves them out.
    private final Set<Integer> eventsInFlight = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Same role as eventsInFlight for property rows; both sets are synchronized because the upload
     * callbacks change them as well as handleMessage.
     */
    private final Set<Integer> propertiesInFlight = Collections.synchronizedSet(new HashSet<Integer>());

    public EnalyticsHandler(EnConfig enConfig, DBHelper dbHelper, Looper looper) {
        super(looper);
        this.enConfig = enConfig;
        this.dbHelper = dbHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case EnalyticsMessage.TYPE_EVENTS:
                JSONObject eventsJson = (JSONObject) msg.obj;
                if (eventsJson != null) {
                    // The current time is a fallback, used when getLong cannot read a timestamp
                    // from the payload.
                    long timestamp = System.currentTimeMillis();
                    try {
                        timestamp = eventsJson.getLong("timestamp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The whole JSON object, timestamp included, is stored as the row's data text.
                    Events.insert(dbHelper, eventsJson.toString(), timestamp);
                    Log.d(TAG, "enqueue event: " + timestamp + ", " + eventsJson.toString());
                }
                break;
            case EnalyticsMessage.TYPE_PEOPLE_PROPERTY:
                JSONObject propertiesJson = (JSONObject) msg.obj;
                if (propertiesJson != null) {
                    long timestamp = System.currentTimeMillis();
                    try {
                        timestamp = propertiesJson.getLong("timestamp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Property payloads follow the same path into the properties table.
                    Properties.insert(dbHelper, propertiesJson.toString(), timestamp);
                    Log.d(TAG, "enqueue property: " + timestamp + ", " + propertiesJson.toString());
                }
                break;
            // Reads up to the configured limit of events and 200 properties, less the rows still in
            // flight, and uploads each batch asynchronously.
            case EnalyticsMessage.TYPE_FLUSH:
                final List<Events> eventsToSync = Events.getAllEventsToSync(dbHelper, enConfig.getEventsBatchLimit());
                for (Iterator<Events> it = eventsToSync.iterator(); it.hasNext(); ) {
                    // Set.add returns false for an id already in flight, so that row is dropped
                    // from this batch; an id added here stays reserved until its callback removes
                    // it.
                    if (!eventsInFlight.add(it.next().getId())) it.remove();
                }

                API api = ApiClient.getApiClient().create(API.class);
                if (!eventsToSync.isEmpty()) {
                    // Expose-only serialization turns the list into an array of objects each
                    // holding just the data string, for example [{"data":"{...}"}].
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                    final Type eventType = new TypeToken<List<Events>>() {}.getType();
                    final String eventsJsonString = gson.toJson(eventsToSync, eventType);
                    // enqueue returns at once; the callback runs when the response or failure
                    // arrives, which may be after this flush has finished.
                    api.pushDataToServer(enConfig.getEventsUrl(), enConfig.getAppId(), eventsJsonString).enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                // Only a successful HTTP status marks the rows; any other status
                                // leaves them at sync 0 for a later flush.
                                Events.setSync(dbHelper, eventsToSync);
                                Log.d(TAG, "success: events pushed to server");
                            } else {
                                Log.d(TAG, "failure: events pushed to server");
                            }
                            // Ids are released on every response, so rows left unmarked can be
                            // picked up by the next flush.
                            for (Events events : eventsToSync) eventsInFlight.remove(events.getId());
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d(TAG, "failure: events pushed to server " + t.getMessage());
                            // A network failure also releases the ids, leaving the rows unsent and
                            // eligible for a retry.
                            for (Events events : eventsToSync) eventsInFlight.remove(events.getId());
                        }
                    });
                    Log.d(TAG, "flush events: " + eventsJsonString);
                }

                // Properties are collected and filtered against their own in-flight set,
                // independently of the events upload.
                final List<Properties> propertiesToSync = Properties.getAllPeopleToSync(dbHelper);
                for (Iterator<Properties> it = propertiesToSync.iterator(); it.hasNext(); ) {
                    if (!propertiesInFlight.add(it.next().getId())) it.remove();
                }
                if (!propertiesToSync.isEmpty()) {
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                    final Type propertiesType = new TypeToken<List<Properties>>() {}.getType();
                    final String propertiesJsonString = gson.toJson(propertiesToSync, propertiesType);
                    api.pushDataToServer(enConfig.getPropertiesUrl(), enConfig.getAppId(), propertiesJsonString).enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                Properties.setSync(dbHelper, propertiesToSync);
                                Log.d(TAG, "success: properties pushed to server");
                            } else {
                                Log.d(TAG, "failure: properties pushed to server");
                            }
                            for (Properties properties : propertiesToSync) propertiesInFlight.remove(properties.getId());
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d(TAG, "failure: properties pushed to server " + t.getMessage());
                            for (Properties properties : propertiesToSync) propertiesInFlight.remove(properties.getId());
                        }
                    });
                    Log.d(TAG, "flush properties: " + propertiesJsonString);
                }

                // These deletes remove rows marked before this point; rows from the uploads just
                // enqueued are marked only when their callbacks run.
                Events.clearSyncedEvents(dbHelper);
                Properties.clearSyncedProperties(dbHelper);
                break;
        }
    }
}
