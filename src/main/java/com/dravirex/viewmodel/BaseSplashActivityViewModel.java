package com.dravirex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.SyncDataUtility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Decides where the splash goes: a login (email or phone) when nobody is logged in, the intro
 * slides before the first login, else a meta sync when the server has newer content, or home.
 */
public class BaseSplashActivityViewModel extends ViewModel {

    private DraviRexSharedPreferencesNew sharedPref;
    private SyncDataUtility syncDataUtility;
    private AppConfig appConfig;
    private MutableLiveData<EventEmailLogin> loginTypeEmail = new MutableLiveData<>();
    private MutableLiveData<Boolean> loginTypePhone = new MutableLiveData<>();
    private MutableLiveData<Boolean> showIntroSlides = new MutableLiveData<>();
    private MutableLiveData<Boolean> syncRequired = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean firstAppOpen;

    public BaseSplashActivityViewModel(DraviRexSharedPreferencesNew sharedPref, SyncDataUtility syncDataUtility, AppConfig appConfig) {
        this.sharedPref = sharedPref;
        this.syncDataUtility = syncDataUtility;
        this.appConfig = appConfig;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    /**
     * Posts exactly one of four LiveData per call: intro slides, email login or phone login right
     * away, or syncRequired once the sync check answers.
     */
    public void start() {
        // Home stores the open time, so 0 means home was never reached.
        firstAppOpen = sharedPref.getLastAppOpenTimestamp() == 0;
        if (!sharedPref.isLoggedIn()) {
            // Slides can come only on a first open; once marked seen they are skipped even if home
            // was never reached.
            if (firstAppOpen && appConfig.introSlidesEnabled && !sharedPref.isIntroSlidesSeen()) {
                showIntroSlides.setValue(true);
            } else if (appConfig.emailLoginEnabled) {
                loginTypeEmail.setValue(new EventEmailLogin(sharedPref.getUserEmail(), sharedPref.isRegistered()));
            } else {
                loginTypePhone.setValue(true);
            }
            return;
        }
        // isSyncRequired blocks on the network, so it runs on io; a failure goes home.
        compositeDisposable.add(syncDataUtility.isSyncRequired()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(syncRequired::setValue, error -> syncRequired.setValue(false)));
    }

    /**
     * This is persisted, so later starts go to login; firstAppOpen still stays true until home
     * stores an open time.
     */
    public void onIntroSlidesSeen() {
        sharedPref.setIntroSlidesSeen(true);
    }

    /**
     * Fixed by the last start(); false before start() has run.
     */
    public boolean isFirstAppOpen() {
        return firstAppOpen;
    }

    public boolean isChangeLoginMethodEnabled() {
        return appConfig.changeLoginMethodEnabled;
    }

    public MutableLiveData<EventEmailLogin> getLoginTypeEmail() {
        return loginTypeEmail;
    }

    public MutableLiveData<Boolean> getLoginTypePhone() {
        return loginTypePhone;
    }

    public MutableLiveData<Boolean> getShowIntroSlides() {
        return showIntroSlides;
    }

    public MutableLiveData<Boolean> getSyncRequired() {
        return syncRequired;
    }
}
