/*
 * Gathers a user's profile figures and badge lists from the content and user databases and
 * publishes them on LiveData for a profile screen. start does all lookups in one RxJava chain on
 * the io scheduler. The counts and name are posted at once; then milestone types are turned into
 * grouped badges plus a list of earned badges, and that result is set on the main thread. The
 * chain is held in a CompositeDisposable that is disposed in onCleared. Profile picture upload and
 * the badge flag are handed to the sync utility and the remote config.
 */
package com.dravirex.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.pojo.MileStoneDisplayPojo;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaUserMilestone;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.data.model.UserMileStones;
import com.dravirex.data.network.SyncDataUtility;
import com.dravirex.viewmodel.pojo.Badge;
import com.dravirex.viewmodel.pojo.BadgeItem;
import com.dravirex.viewmodel.pojo.DisplayBadgesPojo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentProfileViewModel extends ViewModel {

    private DraviRexSharedPreferencesNew sharedPref;
    private SyncDataUtility syncDataUtility;
    private ContentDbHandler contentDbHandler;
    private UserSpecificDbHandler userSpecificDbHandler;
    /**
     * Each count has its own LiveData, filled once per start call.
     */
    private MutableLiveData<Integer> numberOfPostersSeen = new MutableLiveData<>();
    private MutableLiveData<Integer> numberOfQuizzesCompleted = new MutableLiveData<>();
    private MutableLiveData<Integer> numberOfPerfectScores = new MutableLiveData<>();
    private MutableLiveData<Integer> numberOfSubtopicsCompleted = new MutableLiveData<>();
    private MutableLiveData<String> profileName = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MutableLiveData<DisplayBadgesPojo> displayBadgesPojo = new MutableLiveData<>();
    private Application application;
    private AppConfig appConfig;

    public FragmentProfileViewModel(Application application, AppConfig appConfig, DraviRexSharedPreferencesNew sharedPref, SyncDataUtility syncDataUtility, ContentDbHandler contentDbHandler, UserSpecificDbHandler userSpecificDbHandler) {
        this.application = application;
        this.sharedPref = sharedPref;
        this.syncDataUtility = syncDataUtility;
        this.contentDbHandler = contentDbHandler;
        this.userSpecificDbHandler = userSpecificDbHandler;
        this.appConfig = appConfig;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    public void start() {
        // These lines run on an io thread, so postValue is used; setValue would throw off the main
        // thread.
        compositeDisposable.add(Observable.fromCallable(() -> {
            //first fire all the db lookups.
            profileName.postValue(sharedPref.getUserName());
            numberOfPostersSeen.postValue(UnitCompletion.getNumberOfPostersSeen(userSpecificDbHandler, contentDbHandler));
            numberOfQuizzesCompleted.postValue(UnitCompletion.getCountCompletedQuizzes(userSpecificDbHandler));
            numberOfPerfectScores.postValue(UnitCompletion.getNumberOfQuizzesWithPerfectScore(userSpecificDbHandler));
            numberOfSubtopicsCompleted.postValue(OverallCompletion.getNumberOfItemsCompleteByItemType(userSpecificDbHandler, OverallCompletion.TYPE_SUB_TOPIC));
            // The milestone types returned here, in sequence order, fix the order of the badge
            // groups built below.
            return UserMileStones.getMileStoneTypeBySequenceOrder(contentDbHandler);
        }).map(milestoneSequence -> {

            DisplayBadgesPojo displayBadgesPojo = new DisplayBadgesPojo();

            // Each type becomes one BadgeItem with its display header. A milestone whose display
            // data is null is left out, and a type left with no badges gets no item, so types [1,
            // 2] where every milestone of type 2 lacks display data yield one group.
            for (Integer milestoneType : milestoneSequence) {
                String displayHeader = UserMileStones.getMileStoneDisplayHeader(contentDbHandler, milestoneType);

                List<Badge> badges = new ArrayList<>();
                List<Integer> milestoneIds = UserMileStones.getAllMileStonesByType(contentDbHandler, milestoneType);

                for (Integer milestoneId : milestoneIds) {
                    MileStoneDisplayPojo milestoneDisplayPojo = MetaUserMilestone.getMileStoneDisplayPojo(application, contentDbHandler, milestoneId);
                    if (milestoneDisplayPojo != null) {
                        Badge badge = new Badge();
                        badge.setDesc(milestoneDisplayPojo.getDesc());
                        badge.setDrawable(milestoneDisplayPojo.getDrawable());
                        badge.setTitle(milestoneDisplayPojo.getTitle());
                        badge.setUrl(milestoneDisplayPojo.getUrl());

                        badges.add(badge);
                    }
                }
                if (badges.size() != 0) {
                    displayBadgesPojo.getBadgeItems().add(new BadgeItem(displayHeader, badges));
                }
            }

            // Earned badges come from the user database but are described with content data, in
            // the order the query returns them; missing display data drops a milestone here too.
            List<Integer> allCompletedMilestones = UserMileStones.getAllCompletedMilestones(userSpecificDbHandler);

            List<Badge> completedBadges = new ArrayList<>();

            for (Integer milestoneId : allCompletedMilestones) {
                MileStoneDisplayPojo milestoneDisplayPojo = MetaUserMilestone.getMileStoneDisplayPojo(application, contentDbHandler, milestoneId);
                if (milestoneDisplayPojo != null) {
                    Badge badge = new Badge();
                    badge.setDesc(milestoneDisplayPojo.getDesc());
                    badge.setDrawable(milestoneDisplayPojo.getDrawable());
                    badge.setTitle(milestoneDisplayPojo.getTitle());
                    badge.setUrl(milestoneDisplayPojo.getUrl());
                    completedBadges.add(badge);
                }
            }

            displayBadgesPojo.setCompletedBadges(completedBadges);

            return displayBadgesPojo;

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((badges) -> {
            // Runs on the main thread through observeOn, so setValue is allowed. The field is
            // reached through this to tell it apart from the local pojo built in map.
            this.displayBadgesPojo.setValue(badges);
        }));
    }

    public void uploadProfilePic(File pictureFile) {
        // Starts the upload through the sync utility and returns without a result.
        syncDataUtility.uploadProfilePictureOneShot(pictureFile, 0);
    }

    /**
     * Reads the flag from the remote part of the app config on each call.
     */
    public boolean isBadgesEnabled() {
        return appConfig.remoteAppConfig.badgeEnabled;
    }

    public MutableLiveData<Integer> getNumberOfPostersSeen() {
        return numberOfPostersSeen;
    }

    public MutableLiveData<Integer> getNumberOfQuizzesCompleted() {
        return numberOfQuizzesCompleted;
    }

    public MutableLiveData<Integer> getNumberOfPerfectScores() {
        return numberOfPerfectScores;
    }

    public MutableLiveData<String> getProfileName() {
        return profileName;
    }

    public MutableLiveData<DisplayBadgesPojo> getDisplayBadgesPojo() {
        return displayBadgesPojo;
    }

    public MutableLiveData<Integer> getNumberOfSubtopicsCompleted() {
        return numberOfSubtopicsCompleted;
    }
}
