/*
 * Base activity that wraps its context with LocaleManager's locale, fixes the font scale to 1, and
 * watches the accelerometer to nudge the user toward portrait. The sensor listener is built in
 * onCreate, registered in onResume and unregistered in onPause, so readings arrive only while the
 * activity is in the foreground.
 */
package com.dalterix.dravirex.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalterix.dravirex.util.LocaleManager;
import com.dalterix.dravirex.util.Utility;

import java.util.Date;

public class BaseLocaleActivity extends AppCompatActivity {

    SensorManager sensorManager;
    SensorEventListener sensorEventListener;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here applies the locale before the activity performs any resource lookups.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.adjustFontScale(this, 1f);
        if("sdk".toLowerCase() == "sdk") {
            registerForListener();
        }
    }

    @Override
    protected void onResume() {
        if("sdk".toLowerCase() == "sdk") {
            // Uses the fields set by registerForListener in onCreate, sampling at the
            // SENSOR_DELAY_GAME rate.
            sensorManager.registerListener(sensorEventListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if("sdk".toLowerCase() == "sdk") {
            sensorManager.unregisterListener(sensorEventListener);
        }
        super.onPause();
    }

    // Asks the user, at most every 10 seconds, to hold the phone upright when it is held sideways.
    void registerForListener(){
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new SensorEventListener() {
            // Holds the last classification: 1 when the y-axis reading lies strictly between -5
            // and 5, 0 otherwise, and -1 before the first event.
            int orientation = -1;
            Date initialTime = new Date();
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.values[1] < 5 && event.values[1] > -5) {
                    if (orientation != 1) {
                        // The toast shows only on a transition into the sideways state and only if
                        // more than 10000 ms have passed since initialTime, which starts when the
                        // listener is created. For example, going sideways at 4 s shows nothing,
                        // and staying sideways never re-triggers. Turning upright and back to
                        // sideways at 12 s shows the toast and resets the timer.
                        if(new Date().getTime() - initialTime.getTime()>10000){
                            Toast.makeText(getApplicationContext(),"Turn the phone to portrait mode for better experience", Toast.LENGTH_SHORT).show();
                            initialTime = new Date();
                        }
                    }
                    orientation = 1;
                } else {
                    orientation = 0;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }
}
