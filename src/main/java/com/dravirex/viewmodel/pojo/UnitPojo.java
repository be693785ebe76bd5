package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * One unit of a sub-topic (a row of mapping_unit_to_sub_topic): content, quiz or feedback.
 */
public class UnitPojo implements Serializable {

    private int id;
    /**
     * An int code for the unit's kind: content, quiz or feedback.
     */
    private int unitType;

    public UnitPojo(int id, int unitType) {
        this.id = id;
        this.unitType = unitType;
    }

    public int getId() {
        return id;
    }

    public int getUnitType() {
        return unitType;
    }
}
