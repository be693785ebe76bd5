/*
 * Shows a full-screen, non-cancellable dialog that drives a chained sync through SyncViewModel and
 * reports the outcome to a SyncListener. onCreateView starts the meta download and registers two
 * LiveData observers. The download-state observer starts user data sync after meta download, then
 * the user-sync observer starts content download and reports completion. Failure codes go to
 * onSyncFailed, and progress codes update the progress bar and texts. The cancel button detaches
 * the download observer, cancels content download and reports completion.
 */
package com.dalterix.dravirex.sync;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkDialogSyncBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.PushUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.SyncViewModel;

import kotlin.Lazy;

public class MetaSyncDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "CourseIntroDialog";
    public static final String ARG_TEMP_LANGUAGE = "temp_language";
    public static final String ARG_TEMP_LANGUAGE_ID = "temp_language_id";
    private static final String ARG_LOGIN_SYNC = "login_sync";
    private static final String ARG_IS_FORCED = "is_forced";
    // Normal Field
    private SkDialogSyncBinding binding;
    /**
     * Read from the arguments in onCreateView and passed to startUserDataSync when the download
     * state reaches 3.
     */
    private boolean onLoginSync;
    /**
     * Optional callback; every use is null-checked, so with no listener set, completion and
     * failure are silently dropped.
     */
    private SyncListener syncListener;
    // Injected Field
    private Lazy<SyncViewModel> syncViewModel = KoinViewModelHelper.injectViewModel(SyncViewModel.class, this);

    /**
     * The framework recreates fragments through this no-argument constructor, so setup data
     * travels in the arguments Bundle set by newInstance.
     */
    public MetaSyncDialogFragment() {
    }

    /**
     * Without language arguments, onCreateView falls back to the view model's current language id,
     * because getInt returns the -1 default, and it keeps the layout's default texts.
     */
    public static MetaSyncDialogFragment newInstance(boolean isLoginSync, boolean isForced) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_LOGIN_SYNC, isLoginSync);
        args.putBoolean(ARG_IS_FORCED, isForced);
        MetaSyncDialogFragment fragment = new MetaSyncDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A tempLanguageId of -1 is treated as absent, and an empty or null tempLanguage leaves the
     * texts unlocalized.
     */
    public static MetaSyncDialogFragment newInstance(boolean isLoginSync, boolean isForced, String tempLanguage, int tempLanguageId) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_LOGIN_SYNC, isLoginSync);
        args.putBoolean(ARG_IS_FORCED, isForced);
        args.putString(ARG_TEMP_LANGUAGE, tempLanguage);
        args.putInt(ARG_TEMP_LANGUAGE_ID, tempLanguageId);
        MetaSyncDialogFragment fragment = new MetaSyncDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSyncListener(SyncListener syncListener) {
        this.syncListener = syncListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_dialog_sync, container, false);
        binding.btnCancel.setOnClickListener(this);
        onLoginSync = getArguments().getBoolean(ARG_LOGIN_SYNC);
        // Back press and outside taps cannot dismiss the dialog, so the cancel button and the
        // listener callbacks are the ways out.
        setCancelable(false);
        int currentLanguageId;
        // Example: newInstance(true, false, "fr", 4) uses id 4, while the two-argument overload
        // stores no id and so reads the view model's value.
        if (getArguments().getInt(ARG_TEMP_LANGUAGE_ID, -1) != -1) {
            currentLanguageId = getArguments().getInt(ARG_TEMP_LANGUAGE_ID);
        } else {
            currentLanguageId = syncViewModel.getValue().getCurrentLanguageId();
        }
        // TextUtils.isEmpty covers both null (two-argument overload) and the empty string.
        if (!TextUtils.isEmpty(getArguments().getString(ARG_TEMP_LANGUAGE))) {
            String language = getArguments().getString(ARG_TEMP_LANGUAGE);
            binding.tvMetaSyncMsg.setText(CoreUtil.getStringByLocal(getContext(), R.string.sk_just_a_sec_we_are_getting_your_experience_ready, language));
            binding.tvContentDownloadMsg.setText(CoreUtil.getStringByLocal(getContext(), R.string.sk_stay_put_adding_new_content, language));
            binding.btnCancel.setText(CoreUtil.getStringByLocal(getContext(), R.string.sk_skip_download, language));
        }
        Utility.changeStatusBarColor(getActivity(), R.color.sk_colorPrimary);
        // The forced flag defaults to false when absent; this call begins the chain that the
        // observers below continue.
        syncViewModel.getValue().startMetaDownload(getArguments().getBoolean(ARG_IS_FORCED, false), currentLanguageId);
        // Observers bound to this fragment's lifecycle are removed automatically when it is
        // destroyed.
        syncViewModel.getValue().getUserDataSyncState().observe(this, state -> {
            switch (state) {
                // Completion is reported right after content download is started, without waiting
                // for it to finish.
                case 2:
                    syncViewModel.getValue().startContentDownload();
                    startHomePage();
                    break;
                case 3:
                    if (syncListener != null)
                        syncListener.onSyncFailed(getString(R.string.sk_error_sync));
                    break;
            }
        });
        // Download-state observer: each code drives either UI updates or the next sync step.
        syncViewModel.getValue().getData().observe(this, result -> {
            switch (result.getDownloadState()) {
                // Example: progress 12 with total 40 sets the bar to 12 of 40 and shows "12/40".
                case 6:
                    binding.contentDownloadProgressBar.setMax(result.getTotalContent());
                    binding.contentDownloadProgressBar.setProgress(result.getContentDownloadProgress());
                    binding.tvProgress.setText(result.getContentDownloadProgress() + "/" + result.getTotalContent());
                    break;
                case 3:
                    // Meta download finished: user data sync starts, and its result arrives
                    // through the user-sync observer above.
                    syncViewModel.getValue().startUserDataSync(onLoginSync);
                    syncViewModel.getValue().updateRemoteAppConfig();
                    break;
                case 5:
                    binding.tvMetaSyncMsg.setText(getString(R.string.sk_error_sync));
                    ((ViewGroup) binding.tvProgress.getParent()).setVisibility(View.INVISIBLE);
                    if (syncListener != null)
                        syncListener.onSyncFailed(getString(R.string.sk_error_sync));
                    break;
                case 7:
                    // Example: 40 of 40 shows the success text, while 38 of 40 shows the error
                    // text.
                    if (result.getContentDownloadProgress() == result.getTotalContent()) {
                        binding.tvContentDownloadMsg.setText(getString(R.string.sk_content_download_success));
                    } else {
                        binding.tvContentDownloadMsg.setText(getString(R.string.sk_error_sync));
                    }
                    break;
                case 4:
                    DialogUtil.showKillDialog(getActivity());
                    break;
                case 8:
                    // Push subscriptions are dropped before the logged-out dialog is shown.
                    PushUtil.unsubscribeAll();
                    DialogUtil.showLoggedOutDialog(getActivity());
                    break;
                default:
                    break;
            }
        });
        return binding.getRoot();
    }

    /**
     * Notifies the listener that the sync is complete.
     */
    public void startHomePage() {
        if (syncListener != null) {
            syncListener.onSyncComplete();
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.btn_cancel) {
            // Detaching first stops later download results, such as an error code caused by the
            // cancellation, from updating this dialog or calling onSyncFailed; the user-sync
            // observer stays attached.
            syncViewModel.getValue().getData().removeObservers(this);
            syncViewModel.getValue().cancelContentDownload();
            startHomePage();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing, such as a state-loss IllegalStateException, is swallowed,
        // and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (Exception ignore) {
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception ignore) {
        }
        // Reached only when the transaction-based show throws; 0 replaces the back stack id.
        return 0;
    }

    public interface SyncListener {
        void onSyncComplete();

        void onSyncFailed(String message);
    }

}
