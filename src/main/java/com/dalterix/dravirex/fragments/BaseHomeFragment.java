package com.dalterix.dravirex.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dravirex.viewmodel.HomeFragmentViewModel;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the home tab: holds the home view model and keeps the fragment registered with EventBus
 * while attached, so its refresh subscriptions (sticky ones too) are delivered.
 */
public abstract class BaseHomeFragment extends Fragment {

    /**
     * Scoped to this fragment's store. It is lazy, so nothing resolves until the first getValue.
     */
    protected Lazy<HomeFragmentViewModel> viewModel = KoinViewModelHelper.injectViewModel(HomeFragmentViewModel.class, this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // EventBus refuses to register a class with no @Subscribe methods, so every subclass must
        // declare one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with onAttach, so a detached fragment gets no events and is not held by the bus.
        EventBus.getDefault().unregister(this);
    }
}
