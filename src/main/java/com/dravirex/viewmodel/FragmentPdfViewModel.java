/*
 * Loads a PDF page's file through the injected file loader. start sets status 1, then the loader's
 * callback either stores the file and sets 2, or sets 3 on an error. The screen watches
 * getPdfLoadStatus and reads getPdfFile once it sees 2.
 */
package com.dravirex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.viewmodel.pojo.ContentPdfPojo;
import com.krishna.fileloader.builder.FileLoaderBuilder;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;

/**
 * Loads a PDF page's file: status 1 loading, 2 loaded, 3 failed.
 */
public class FragmentPdfViewModel extends ViewModel {

    private FileLoaderBuilder fileLoaderBuilder;
    private MutableLiveData<Integer> pdfLoadStatus = new MutableLiveData<>();
    /**
     * Null until a load succeeds; each successful load replaces it.
     */
    private File pdfFile;

    public FragmentPdfViewModel(FileLoaderBuilder fileLoaderBuilder) {
        this.fileLoaderBuilder = fileLoaderBuilder;
    }

    /**
     * A file the content download already stored is used; otherwise it is fetched.
     */
    public void start(ContentPdfPojo pdf) {
        // Set before the load is requested, so the screen shows loading before either callback can
        // set 2 or 3.
        pdfLoadStatus.setValue(1);
        fileLoaderBuilder.load(pdf.getUrl(), false)
                .fromDirectory("pdf", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest fileLoadRequest, FileResponse<File> fileResponse) {
                        // The file is stored before status 2 is set, so an observer reacting to 2
                        // finds it through getPdfFile.
                        pdfFile = fileResponse.getBody();
                        pdfLoadStatus.setValue(2);
                    }

                    @Override
                    public void onError(FileLoadRequest fileLoadRequest, Throwable throwable) {
                        pdfLoadStatus.setValue(3);
                    }
                });
    }

    public File getPdfFile() {
        return pdfFile;
    }

    public MutableLiveData<Integer> getPdfLoadStatus() {
        return pdfLoadStatus;
    }
}
