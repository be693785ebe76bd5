/*
 * Declares the SDK's dependency graph for Koin in one module. Each definition is a lambda that
 * Koin runs only when its type is first requested (single) or on every request (factory). The
 * lambdas pull their own dependencies back out of Koin through get, so declaration order does not
 * matter, but the module must be started before anything is resolved. The shared preferences store
 * and RunTimeAppConfig feed CoreApiClient, whose Retrofit then serves the login, sync and
 * content-download classes and the home fragment view model. The Application and the host's
 * DraviRexConfig are captured by the lambdas when get is called.
 */
package com.dalterix.init;

import android.app.Application;

import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.FileManager;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.network.CoreApiClient;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.MetaContentDownload;
import com.dravirex.data.network.SyncDataUtility;
import com.dravirex.viewmodel.ActiveContentViewModel;
import com.dravirex.viewmodel.AnalyticsHelper;
import com.dravirex.viewmodel.AppConfig;
import com.dravirex.viewmodel.BaseQuizHostFragmentViewModel;
import com.dravirex.viewmodel.BaseSplashActivityViewModel;
import com.dravirex.viewmodel.CommonQuestionsFragmentViewModel;
import com.dravirex.viewmodel.ContentSearchDialogViewModel;
import com.dravirex.viewmodel.DataSyncHelper;
import com.dravirex.viewmodel.EmailLoginViewModel;
import com.dravirex.viewmodel.FeedbackFragmentViewModel;
import com.dravirex.viewmodel.FragmentCertificateViewModel;
import com.dravirex.viewmodel.FragmentPdfViewModel;
import com.dravirex.viewmodel.FragmentPosterViewModel;
import com.dravirex.viewmodel.FragmentProfileViewModel;
import com.dravirex.viewmodel.FragmentProgressViewModel;
import com.dravirex.viewmodel.FragmentSubTopicEndViewModel;
import com.dravirex.viewmodel.GlossaryActivityViewModel;
import com.dravirex.viewmodel.HomeActivityViewModel;
import com.dravirex.viewmodel.HomeFragmentViewModel;
import com.dravirex.viewmodel.InAppNotificationJobHelper;
import com.dravirex.viewmodel.NetworkUtil;
import com.dravirex.viewmodel.SurveyDialogViewModel;
import com.dravirex.viewmodel.SyncViewModel;
import com.dravirex.viewmodel.TopicsActivityViewModel;
import com.dravirex.viewmodel.UnitDisplayActivityViewModel;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.builder.FileLoaderBuilder;
import com.krishna.fileloader.builder.MultiFileDownloader;

import java.util.Collections;
import java.util.List;

import org.koin.dsl.module.Module;
import org.koin.java.standalone.KoinJavaComponent;

import retrofit2.Retrofit;

/**
 * What the SDK's classes get from Koin: one instance each of the stores, the backend client and
 * the helpers, and a new view model for each screen that asks.
 */
class DraviRexModules {
    /** The SDK's app id in the analytics backend. */
    private static final int ANALYTICS_ID = 1;

    /**
     * Builds the module list that DraviRex.init passes to startKoin. Nothing but the lambdas is
     * created here. The base URL is read from config only when RunTimeAppConfig is first
     * requested. Another call to this method builds a separate module and leaves an already
     * started one unchanged.
     */
    static List<Module> get(Application application, DraviRexConfig config) {
        // Singles are built once and then shared, so every class that asks for the store, either
        // database handler, Retrofit or Analytics gets the same object. FileLoaderBuilder and
        // MultiFileDownloader are factories, so each request gets a new one. MetaContentDownload
        // is a factory too, so each instance gets its own MultiFileDownloader. No single depends
        // on a factory, so no shared object holds one of those per-request loaders.
        // RunTimeAppConfig takes the base URL, two true flags and ANALYTICS_ID. Retrofit comes
        // from a CoreApiClient built with the store and that config.
        Module module = new Module()
                .single(Application.class, () -> application)
                .single(DraviRexSharedPreferencesNew.class, () -> DraviRexSharedPreferencesNew.getInstance(application))
                .single(RunTimeAppConfig.class, () -> new RunTimeAppConfig(config.getBaseUrl(), true, true, ANALYTICS_ID))
                .single(Retrofit.class, () -> new CoreApiClient(true, get(DraviRexSharedPreferencesNew.class), get(RunTimeAppConfig.class)).getRetrofit())
                .single(ContentDbHandler.class, () -> ContentDbHandler.getInstance(application))
                .single(UserSpecificDbHandler.class, () -> UserSpecificDbHandler.getInstance(application))
                .single(FileManager.class, FileManager::new)
                .factory(FileLoaderBuilder.class, () -> FileLoader.with(application))
                .factory(MultiFileDownloader.class, () -> FileLoader.multiFileDownload(application))
                .single(Analytics.class, () -> new Analytics(application, get(DraviRexSharedPreferencesNew.class), get(RunTimeAppConfig.class)))
                .single(LoginUtility.class, () -> new LoginUtility(get(DraviRexSharedPreferencesNew.class), get(Retrofit.class), application,
                        get(UserSpecificDbHandler.class)))
                .single(SyncDataUtility.class, () -> new SyncDataUtility(get(Retrofit.class), get(DraviRexSharedPreferencesNew.class),
                        get(UserSpecificDbHandler.class), get(ContentDbHandler.class), application))
                .factory(MetaContentDownload.class, () -> new MetaContentDownload(get(Retrofit.class), get(ContentDbHandler.class),
                        get(DraviRexSharedPreferencesNew.class), get(FileManager.class), get(MultiFileDownloader.class)))
                .single(AppConfig.class, () -> new AppConfig(get(DraviRexSharedPreferencesNew.class)))
                .single(NetworkUtil.class, () -> new NetworkUtil(application))
                .single(AnalyticsHelper.class, () -> new AnalyticsHelper(get(Analytics.class)))
                .single(DataSyncHelper.class, () -> new DataSyncHelper(get(SyncDataUtility.class)))
                .single(InAppNotificationJobHelper.class, () -> new InAppNotificationJobHelper(application, get(DraviRexSharedPreferencesNew.class)))
                // View models, one for each owner that asks.
                .factory(ActiveContentViewModel.class, () -> new ActiveContentViewModel(get(FileLoaderBuilder.class), get(NetworkUtil.class)))
                .factory(BaseQuizHostFragmentViewModel.class, () -> new BaseQuizHostFragmentViewModel(get(UserSpecificDbHandler.class),
                        get(ContentDbHandler.class), get(DraviRexSharedPreferencesNew.class), get(AppConfig.class), get(Analytics.class)))
                .factory(BaseSplashActivityViewModel.class, () -> new BaseSplashActivityViewModel(get(DraviRexSharedPreferencesNew.class),
                        get(SyncDataUtility.class), get(AppConfig.class)))
                .factory(CommonQuestionsFragmentViewModel.class, () -> new CommonQuestionsFragmentViewModel(get(ContentDbHandler.class)))
                .factory(ContentSearchDialogViewModel.class, () -> new ContentSearchDialogViewModel(get(ContentDbHandler.class)))
                .factory(EmailLoginViewModel.class, () -> new EmailLoginViewModel(get(LoginUtility.class), get(DraviRexSharedPreferencesNew.class),
                        get(AppConfig.class), get(Analytics.class)))
                .factory(FeedbackFragmentViewModel.class, () -> new FeedbackFragmentViewModel(get(ContentDbHandler.class), get(UserSpecificDbHandler.class)))
                .factory(FragmentCertificateViewModel.class, () -> new FragmentCertificateViewModel(get(DraviRexSharedPreferencesNew.class)))
                .factory(FragmentPdfViewModel.class, () -> new FragmentPdfViewModel(get(FileLoaderBuilder.class)))
                .factory(FragmentPosterViewModel.class, () -> new FragmentPosterViewModel(get(FileLoaderBuilder.class), get(NetworkUtil.class),
                        get(DraviRexSharedPreferencesNew.class), get(AppConfig.class), get(Analytics.class)))
                .factory(FragmentProfileViewModel.class, () -> new FragmentProfileViewModel(application, get(AppConfig.class),
                        get(DraviRexSharedPreferencesNew.class), get(SyncDataUtility.class), get(ContentDbHandler.class), get(UserSpecificDbHandler.class)))
                .factory(FragmentProgressViewModel.class, () -> new FragmentProgressViewModel(get(ContentDbHandler.class), get(UserSpecificDbHandler.class)))
                .factory(FragmentSubTopicEndViewModel.class, () -> new FragmentSubTopicEndViewModel(get(AppConfig.class),
                        get(DraviRexSharedPreferencesNew.class), get(SyncDataUtility.class), get(NetworkUtil.class), get(ContentDbHandler.class),
                        get(UserSpecificDbHandler.class), get(Analytics.class), application))
                .factory(GlossaryActivityViewModel.class, () -> new GlossaryActivityViewModel(get(ContentDbHandler.class)))
                .factory(HomeActivityViewModel.class, () -> new HomeActivityViewModel(get(DraviRexSharedPreferencesNew.class), get(SyncDataUtility.class),
                        get(InAppNotificationJobHelper.class), get(Analytics.class), get(AppConfig.class)))
                .factory(HomeFragmentViewModel.class, () -> new HomeFragmentViewModel(get(ContentDbHandler.class), get(UserSpecificDbHandler.class),
                        get(DraviRexSharedPreferencesNew.class), get(AppConfig.class), get(Retrofit.class)))
                .factory(SurveyDialogViewModel.class, () -> new SurveyDialogViewModel(get(UserSpecificDbHandler.class), get(SyncDataUtility.class)))
                .factory(SyncViewModel.class, () -> new SyncViewModel(get(MetaContentDownload.class), get(SyncDataUtility.class),
                        get(DraviRexSharedPreferencesNew.class), get(AppConfig.class)))
                .factory(TopicsActivityViewModel.class, () -> new TopicsActivityViewModel(get(ContentDbHandler.class), get(UserSpecificDbHandler.class),
                        get(AppConfig.class)))
                .factory(UnitDisplayActivityViewModel.class, () -> new UnitDisplayActivityViewModel(get(ContentDbHandler.class),
                        get(UserSpecificDbHandler.class), get(AppConfig.class), get(DraviRexSharedPreferencesNew.class), get(Analytics.class)));
        // A one-element list holding the module; Collections.singletonList is immutable, so a
        // second module has to go into a new list rather than be added to this one.
        return Collections.singletonList(module);
    }

    /**
     * Shorthand for resolving a type from the global Koin context inside the lambdas above. It
     * works only once startKoin has run, and Koin fails for a type that has no definition in the
     * module.
     */
    private static <T> T get(Class<T> clazz) {
        // For a single this returns the instance built on the first request; for a factory it runs
        // the lambda again.
        return KoinJavaComponent.get(clazz);
    }
}
