/*
 * Callback pair reporting success or failure with its Throwable.
 */
package com.dalterix.smartsell.sdk;

public interface LoginTask {

    void success();

    void failure(Throwable throwable);
}
