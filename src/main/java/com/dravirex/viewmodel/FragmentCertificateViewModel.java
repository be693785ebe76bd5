/*
 * Holds the shared preferences store for a certificate screen and exposes both the store and the
 * user name read from it, keeping no other state.
 */
package com.dravirex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.dravirex.data.DraviRexSharedPreferencesNew;

public class FragmentCertificateViewModel extends ViewModel {

    private DraviRexSharedPreferencesNew sharedPref;

    public FragmentCertificateViewModel(DraviRexSharedPreferencesNew sharedPref) {
        this.sharedPref = sharedPref;
    }

    public DraviRexSharedPreferencesNew getSharedPref() {
        return sharedPref;
    }

    public String getUserName() {
        return sharedPref.getUserName();
    }
}
