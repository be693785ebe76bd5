package com.dravirex.viewmodel.pojo;

/**
 * A load state code with the loaded data, if any; the codes are set by each view model.
 */
public class Resource<T> {

    public final int status;
    public final T data;

    /**
     * Instances come only from the from methods. Status codes carry no meaning in this class.
     */
    private Resource(int status, T data) {
        this.status = status;
        this.data = data;
    }

    /**
     * For states that carry no data; data is null.
     */
    public static <T> Resource<T> from(int status) {
        return new Resource<>(status, null);
    }

    public static <T> Resource<T> from(int status, T data) {
        return new Resource<>(status, data);
    }
}
