package com.dalterix.enalytics.interfaces;

/**
 * Names of the events and properties Enalytics tracks automatically.
 */
public interface AutoEvents {
  /**
   * These values are sent as event and property names, so changing one changes what the server
   * receives.
   */
  String APP_UPDATED = "updated";
  String VERSION_UPDATED = "updated_version";
  String SESSION_LENGTH = "session_length";

  String FIRST_OPEN = "first_open";

  /**
   * Fired when an app session ends.
   */
  String SESSION = "session";
}
