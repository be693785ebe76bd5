package com.dalterix.dravirex.di;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.java.standalone.KoinJavaComponent;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Gives screens their view models from Koin. Each view model is kept by its owner's view model
 * store, so it lives as long as the owner and survives a configuration change. Nothing is resolved
 * before the first getValue(), so the screens can ask in their field initialisers.
 */
public class KoinViewModelHelper {

    /**
     * Called by the provider only when the owner's store has no instance of the class yet. Later
     * requests get the stored one.
     */
    private static final ViewModelProvider.Factory KOIN_FACTORY = new ViewModelProvider.Factory() {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Koin must be able to resolve modelClass.
            return KoinJavaComponent.get(modelClass);
        }
    };

    public static <T extends ViewModel> Lazy<T> injectViewModel(Class<T> viewModelClass, FragmentActivity activity) {
        return LazyKt.lazy(() -> get(viewModelClass, activity));
    }

    public static <T extends ViewModel> Lazy<T> injectViewModel(Class<T> viewModelClass, Fragment fragment) {
        return LazyKt.lazy(() -> get(viewModelClass, fragment));
    }

    /**
     * The view model of the fragment's parent fragment, shared by the parent and its pages.
     */
    public static <T extends ViewModel> Lazy<T> injectParentFragmentViewModel2(Class<T> viewModelClass, Fragment fragment) {
        // requireParentFragment throws unless the fragment is nested. The first getValue must
        // therefore come while it has a parent fragment.
        return LazyKt.lazy(() -> get(viewModelClass, fragment.requireParentFragment()));
    }

    private static <T extends ViewModel> T get(Class<T> viewModelClass, ViewModelStoreOwner owner) {
        // A fresh provider each time is enough, because the owner's store keeps the instance. The
        // same class and owner always yield the same view model.
        return new ViewModelProvider(owner, KOIN_FACTORY).get(viewModelClass);
    }
}
