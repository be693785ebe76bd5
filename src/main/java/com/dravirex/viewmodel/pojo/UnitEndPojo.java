package com.dravirex.viewmodel.pojo;

/**
 * The last page of a sub-topic, after all its units.
 */
public class UnitEndPojo {
}
