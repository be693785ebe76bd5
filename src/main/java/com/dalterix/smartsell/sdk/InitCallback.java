/*
 * Callback pair reporting success or an error with its Throwable.
 */
package com.dalterix.smartsell.sdk;

public interface InitCallback {

    void onSuccess();

    void onError(Throwable throwable);
}
