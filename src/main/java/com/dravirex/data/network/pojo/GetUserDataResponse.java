/*
 * Wraps the object sent under the JSON key user, which is null when that key is absent.
 */
package com.dravirex.data.network.pojo;

/** Answer of getUserData/. */
public class GetUserDataResponse {
    private UserDataObjectFromServer user;

    public UserDataObjectFromServer getUser() {
        return user;
    }
}
