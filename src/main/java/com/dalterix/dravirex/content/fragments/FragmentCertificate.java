/*
 * Shows a course-completion certificate built from a CoursePOJO and the user's name, and lets the
 * user share it as an image or leave the screen. newInstance packs the course and a from-profile
 * flag into the arguments, and onCreateView reads them back to fill in the image, name and course
 * title. onCreateView also turns on the drawing cache of the certificate layout so shareAsImage
 * can capture it later. Sharing goes through FragmentCertificatePermissionsDispatcher, which calls
 * shareAsImage once the storage permission is held. The home button either finishes the host
 * activity or opens the home screen, depending on the flag.
 */
package com.dalterix.dravirex.content.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.databinding.SkFragmentCertificateBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.FragmentCertificateViewModel;
import com.dravirex.viewmodel.pojo.CoursePOJO;

import kotlin.Lazy;

public class FragmentCertificate extends Fragment implements View.OnClickListener {

    private static final String TAG = "FragmentCertificate";
    private SkFragmentCertificateBinding binding;
    /**
     * The view model is resolved only on the first getValue call, which here happens in
     * onCreateView and only when a course was passed.
     */
    private Lazy<FragmentCertificateViewModel> viewModel = KoinViewModelHelper.injectViewModel(FragmentCertificateViewModel.class,this);
    /**
     * Set from the arguments in onCreateView and read by onClick to choose between finishing the
     * activity and opening home.
     */
    private boolean fromProfile;

    public static FragmentCertificate newInstance(CoursePOJO coursePOJO, boolean fromProfile) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("course", coursePOJO);
        // The flag is stored as a boxed Boolean through putSerializable, and getBoolean in
        // onCreateView reads it back under the same key.
        bundle.putSerializable("from_profile",fromProfile);
        FragmentCertificate fragment = new FragmentCertificate();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_certificate, container, false);
        // Expects the arguments set by newInstance; a null course leaves the image, name and title
        // unset but still wires the buttons.
        CoursePOJO coursePOJO = (CoursePOJO) getArguments().getSerializable("course");
        fromProfile = getArguments().getBoolean("from_profile",false);
        // Coming from the profile, the home button reads as back, and onClick then finishes the
        // activity instead of opening home.
        if (fromProfile){
            binding.btnHome.setText(R.string.sk_back);
        }
        if (coursePOJO != null) {
            // The certificate image and the name colour are both chosen through Utility from the
            // same course id.
            Utility.loadImage(binding.ivCertificate,Utility.getRandomCertificate(coursePOJO.getId()));
            String userName = viewModel.getValue().getUserName();
            binding.tvName.setText(userName);
            binding.tvName.setTextColor(Utility.getColorsForCertificate(coursePOJO.getId()));
            binding.tvCourseName.setText(coursePOJO.getName());
        }
        // Must be on before shareAsImage runs, because shareAsImage reads getDrawingCache from
        // this layout.
        binding.layoutCertificate.setDrawingCacheEnabled(true);
        binding.btnHome.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // One listener serves both buttons, so the click is routed by view id.
        int id = view.getId();
        if (id == R.id.btn_share) {
            // Shares at once if the storage permission is held; otherwise it asks, and
            // onRequestPermissionsResult finishes the share.
            FragmentCertificatePermissionsDispatcher.shareAsImageWithCheck(this);
        } else if (id == R.id.btn_home) {
            if (fromProfile){
                getActivity().finish();
            }else{
                startHomePage();
            }
        }
    }

    private void startHomePage() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        // CLEAR_TASK, which takes effect only with NEW_TASK, wipes the back stack, so pressing back
        // from home cannot return to the finished course.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Marks the intent with the course-completed extra defined by FragmentSubTopicEnd.
        intent.putExtra(FragmentSubTopicEnd.EXTRA_COURSE_COMPLETED, true);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run shareAsImage when the permission was
        // granted.
        FragmentCertificatePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shares the certificate as drawn on screen, taken from its layout's drawing cache.
     */
    public void shareAsImage() {
        Bitmap certificate = binding.layoutCertificate.getDrawingCache();
        // Hands the captured bitmap to Utility.shareImage with a fixed file name and the share
        // title.
        Utility.shareImage(getContext(), certificate, "certificate.png", getString(R.string.sk_share));
    }
}
