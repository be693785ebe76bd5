/*
 * Cordova plugin that gives JavaScript three actions: checking the current default keyboard's
 * package against an allow-list from the caller, killing the app process at once, and scanning for
 * Frida instrumentation. execute sends each action name to a private handler, and that handler
 * answers through the CallbackContext. The scan runs three separate probes on a background thread
 * and reports a string verdict.
 */
package com.lanvobex.virtualoffice;

import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityCheck extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Action names must match exactly, including case; returning false for any other name
        // tells Cordova the action is not handled.
        switch (action) {
            case "checkTrustedKeyboard":
                checkTrustedKeyboard(args, callbackContext);
                return true;

            case "terminateApp":
                terminateApp(callbackContext);
                return true;

            case "fullSecurityScan":
                fullSecurityScan(args, callbackContext);
                return true;
        }
        return false;
    }

    // KEYBOARD CHECK
    private void checkTrustedKeyboard(JSONArray args, CallbackContext callbackContext) {
        try {
            // args[0] must be a JSON array of package names; a missing or non-array first argument
            // throws, and the catch below reports it through the error callback.
            JSONArray trustedKeyboards = args.getJSONArray(0);
            String currentKeyboard = Settings.Secure.getString(
                    cordova.getActivity().getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD
            );

            // The setting holds a component name such as "com.example.kbd/.ImeService", so the
            // text before the first slash gives "com.example.kbd". A value without a slash is used
            // whole, and a null setting throws and lands in the catch.
            String currentPackage = currentKeyboard.split("/")[0];

            boolean isTrusted = false;

            // Comparison is exact and stops at the first match, so duplicate entries in the
            // allow-list change nothing and an empty list yields false.
            for (int i = 0; i < trustedKeyboards.length(); i++) {
                if (currentPackage.equals(trustedKeyboards.getString(i))) {
                    isTrusted = true;
                    break;
                }
            }

            JSONObject result = new JSONObject();
            result.put("isTrusted", isTrusted);
            result.put("packageName", currentPackage);

            callbackContext.success(result);

        } catch (Exception e) {
            callbackContext.error("Error checking keyboard: " + e.getMessage());
        }
    }

    // TERMINATE APP
    private void terminateApp(CallbackContext callbackContext) {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            callbackContext.success("App terminated");
        } catch (Exception e) {
            callbackContext.error("Error terminating app: " + e.getMessage());
        }
    }

    // FULL SECURITY SCAN
    private void fullSecurityScan(JSONArray args, CallbackContext callbackContext) {
        // Runs on Cordova's thread pool because the probes start a process and open a socket,
        // which would otherwise block the thread that called execute.
        cordova.getThreadPool().execute(() -> {
            try {
                // The probes short-circuit in order: the process list is checked first, the port
                // only if that finds nothing, and the files last.
                boolean frida =
                        detectFridaProcesses() ||
                                detectFridaPort() ||
                                detectFridaFiles();

                // The verdict is sent as the string "true" or "false", not as a JSON boolean.
                callbackContext.success(frida ? "true" : "false");

            } catch (Exception e) {
                callbackContext.error("Full security scan error: " + e.getMessage());
            }
        });
    }

    // FRIDA PROCESS CHECK
    private boolean detectFridaProcesses() {
        Process process = null;
        BufferedReader reader = null;
        try {
            // Reads the ps output line by line, looking for the case-sensitive substrings "frida"
            // or "gadget"; any failure to launch or read counts as no detection.
            process = Runtime.getRuntime().exec("ps");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("frida") || line.contains("gadget")) {
                    return true;
                }
            }
            // Reached only once the output is used up; the wait is capped at 500 ms, and the
            // finally block destroys the process whether or not it has exited.
            process.waitFor(500, TimeUnit.MILLISECONDS);
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception ignored) {
            }
            if (process != null) process.destroy();
        }
    }

    // FRIDA PORT CHECK
    private boolean detectFridaPort() {
        // A connection accepted on loopback port 27042 within 200 ms counts as detection; a
        // refusal or timeout throws and returns false. Try-with-resources closes the socket either
        // way.
        try (Socket socket = new Socket()) {
            socket.connect(
                    new InetSocketAddress("127.0.0.1", 27042),
                    200
            );
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // FRIDA FILE CHECK
    private boolean detectFridaFiles() {
        String[] paths = {
                "/data/local/tmp/frida-server",
                "/data/local/tmp/re.frida.server",
                "/data/local/tmp/fs90"
        };

        // Returns true as soon as any one of the fixed paths exists; File.exists also returns
        // false when the path cannot be checked.
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }
}
