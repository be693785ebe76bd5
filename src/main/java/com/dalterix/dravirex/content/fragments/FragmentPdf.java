/*
 * Downloads a PDF described by a ContentPdfPojo through FragmentPdfViewModel and shows it in a PDF
 * view with a page counter. onCreateView observes the view model's load status and then calls
 * start. Status 1 shows progress, 2 renders the downloaded file through showPdf, and 3 shows a
 * retry button that calls start again. The isPdfDownloaded flag follows these statuses and render
 * failures, and it gates sharePdf, which offers the file to other apps through a FileProvider URI.
 * forceDownloadPdf restarts the download from the arguments.
 */
package com.dalterix.dravirex.content.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentPdfBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.Utility;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.dravirex.viewmodel.FragmentPdfViewModel;
import com.dravirex.viewmodel.pojo.ContentPdfPojo;

import java.io.File;
import java.io.IOException;

import kotlin.Lazy;

import timber.log.Timber;

public class FragmentPdf extends Fragment implements OnPageChangeListener {

    private static final String TAG = "FragmentPdf";
    private SkFragmentPdfBinding binding;
    private static final String ARG_CONTENT = "pdf";
    /**
     * True after a loaded status until the next loading or failed status, or until a render
     * IOException whose file was deleted; sharePdf does nothing while it is false.
     */
    private boolean isPdfDownloaded;
    private Lazy<FragmentPdfViewModel> viewModel = KoinViewModelHelper.injectViewModel(FragmentPdfViewModel.class, this);

    public static FragmentPdf newInstance(ContentPdfPojo pdf) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTENT, pdf);
        FragmentPdf fragment = new FragmentPdf();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_pdf, container, false);
        ContentPdfPojo pdf = (ContentPdfPojo) getArguments().getSerializable(ARG_CONTENT);
        // The observer is bound to the view's lifecycle, so status updates stop once the view is
        // destroyed and only touch live bindings.
        viewModel.getValue().getPdfLoadStatus().observe(getViewLifecycleOwner(), status -> {
            switch (status) {
                case 1: // loading
                    binding.progressbar.setVisibility(View.VISIBLE);
                    binding.skBtnRetry.setVisibility(View.GONE);
                    isPdfDownloaded = false;
                    break;
                case 2: // loaded
                    binding.progressbar.setVisibility(View.GONE);
                    binding.skBtnRetry.setVisibility(View.GONE);
                    isPdfDownloaded = true;
                    // Rendering waits for the loaded status, so getPdfFile is read only after the
                    // view model reports the download finished.
                    showPdf(viewModel.getValue().getPdfFile());
                    break;
                case 3: // failed
                    binding.progressbar.setVisibility(View.GONE);
                    binding.skBtnRetry.setVisibility(View.VISIBLE);
                    isPdfDownloaded = false;
                    Timber.d("PDF download failed ");
                    break;
            }
        });
        // Starts the load with the pdf from the arguments; every later UI change comes through the
        // status observer above.
        viewModel.getValue().start(pdf);
        binding.skBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reuses the pdf captured at creation; the loading, loaded or failed
                // statuses then drive the UI again.
                viewModel.getValue().start(pdf);
            }
        });
        return binding.getRoot();
    }

    private void showPdf(File pdfFile) {
        try {
            // Pages scroll vertically with swiping on, and this fragment receives page changes to
            // update the counter.
            binding.pdfView.fromFile(pdfFile)
                    .swipeHorizontal(false)
                    .enableSwipe(true)
                    .onPageChange(this)
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            // On an IOException the file is deleted, and only when deletion
                            // succeeds is the flag cleared and retry shown; other errors change
                            // nothing.
                            if (t instanceof IOException) {
                                if (pdfFile.delete()) {
                                    isPdfDownloaded = false;
                                    binding.skBtnRetry.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    })
                    .load();
        } catch (Exception e) {
            // Any exception while building the load only shows retry and leaves isPdfDownloaded as
            // it was.
            binding.skBtnRetry.setVisibility(View.VISIBLE);
        }
    }

    public void sharePdf() {
        if (!isPdfDownloaded)
            return;
        if (getContext() == null)
            return;
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        // The file is passed as a content URI from the FileProvider for the app's authority, not
        // as a file path.
        Uri uri = FileProvider.getUriForFile(getContext(), CoreUtil.getAuthority(getContext()), viewModel.getValue().getPdfFile());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // The chooser opens only if some activity handles a PDF send; otherwise a no-apps toast is
        // shown.
        if (shareIntent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(Intent.createChooser(shareIntent, getString(R.string.sk_share_pdf)));

        } else {
            Utility.showToast(getContext(), R.string.sk_no_apps_found_to_share, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Restarts the view-model load with the pdf from the arguments, after which the status
     * observer drives the UI as on the first load.
     */
    public void forceDownloadPdf() {
        ContentPdfPojo pdf = (ContentPdfPojo) getArguments().getSerializable(ARG_CONTENT);
        viewModel.getValue().start(pdf);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The viewer counts pages from 0, so the first of twelve pages reads "1/12".
        binding.tvPageno.setText((page + 1) + "/" + pageCount);
    }
}
