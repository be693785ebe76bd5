package com.dalterix.enalytics.interfaces;

import java.util.Map;

import org.json.JSONObject;

/**
 * User Profile methods.
 */
public interface People {

  /**
   * Sets a user property.
   *
   * @param property The user property to set.
   * @param value    The value to set the user property to.
   */
  void set(String property, Object value);

  /**
   * Sets user properties.
   * @param updates Individual profile properties can be updated in batch.
   */
  void setMap(Map<String, ? extends Object> updates);

  /**
   * Sets properties for User described by distinctId
   *
   * @param updates Individual profile properties can be updated in batch.
   */
  void set(JSONObject updates);

  /**
   * Works just like #set except it will not overwrite existing property,
   * if a property is already set.
   */
  void setOnce(String property, Object value);

  /**
   * Works just like #set except it will not overwrite existing property,
   * if a property is already set.
   */
  void setOnceMap(Map<String, ? extends Object> updates);

  /**
   * Works just like #set except it will not overwrite existing property,
   * if a property is already set.
   */
  void setOnce(JSONObject updates);

  /**
   * Increments numeric user profile properties already stored on Distinct Id.
   */
  void increment(String property, double value);

  /**
   * Increments numeric user profile properties already stored on Distinct Id.
   */
  void increment(Map<String, ? extends Number> increments);

  /**
   * Removes a single user profile property.
   */
  void unset(String name);
}
