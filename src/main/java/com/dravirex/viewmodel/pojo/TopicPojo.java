/*
 * Holds a topic's id, its name and a showName flag, each fixed by the constructor and only exposed
 * through getters, so an instance does not change after it is built.
 */
package com.dravirex.viewmodel.pojo;

/**
 * A topic of a course (a row of meta_topic).
 */
public class TopicPojo {

    private int id;
    private String name;
    private boolean showName;

    public TopicPojo(int id, String name, boolean showName) {
        this.id = id;
        this.name = name;
        this.showName = showName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isShowName() {
        return showName;
    }
}
