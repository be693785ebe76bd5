/*
 * Extends a content page with a description, share text and thumbnail for a PDF. All values are
 * fixed once in the constructor.
 */
package com.dravirex.viewmodel.pojo;

/**
 * A PDF page (a row of meta_pdfs); the url is the PDF file.
 */
public class ContentPdfPojo extends ContentPojo {

    private String description;
    private String shareText;
    private String thumbnailUrl;

    public ContentPdfPojo(int id, String name, String pdfUrl, String description, String shareText, String thumbnailUrl) {
        // The PDF address is passed as the base url, so getUrl returns the PDF location.
        super(id, name, pdfUrl);
        this.description = description;
        this.shareText = shareText;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getShareText() {
        return shareText;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
