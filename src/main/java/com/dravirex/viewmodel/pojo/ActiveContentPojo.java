/*
 * Holds one active content page built from a single cursor row, with a getter for each value and
 * no setters, so every field is fixed once the constructor returns. The constructor reads each
 * column by name through one helper. Text columns are stored exactly as the cursor gives them. The
 * background image is the only derived value, made by joining the image base URL to the image file
 * name.
 */
package com.dravirex.viewmodel.pojo;

import android.database.Cursor;

/**
 * An active content page: a row of meta_active_content with the colours, fonts and background of
 * its sub-topic's style (meta_active_content_styles).
 */
public class ActiveContentPojo extends ContentPojo {

    private int styleId, templateType;
    private String heading, subHeading, headline, voiceUrl, image1, backgroundImage;
    private String text1, text2, text3, text4, text5, text6, text7;
    /**
     * The colours and fonts are kept as the raw text of the style columns. Nothing here parses or
     * checks them, so a badly formed colour string reaches the view unchanged.
     */
    private String bgColor, textColor, highlightTextColor, fontFamily, otherFontFamily;

    /**
     * Reads the current row of a cursor over meta_active_content joined with its style; the style
     * columns are null when the sub-topic has no style.
     */
    public ActiveContentPojo(Cursor c) {
        // The active content row has no URL of its own, so the base url is null and getUrl returns
        // null for this page type.
        super(c.getInt(c.getColumnIndexOrThrow("id")), text(c, "name"), null);
        styleId = c.getInt(c.getColumnIndexOrThrow("style_id"));
        templateType = c.getInt(c.getColumnIndexOrThrow("template_type"));
        heading = text(c, "heading");
        subHeading = text(c, "sub_heading");
        headline = text(c, "headline");
        voiceUrl = text(c, "voice_url");
        image1 = text(c, "image1");
        text1 = text(c, "text1");
        text2 = text(c, "text2");
        text3 = text(c, "text3");
        text4 = text(c, "text4");
        text5 = text(c, "text5");
        text6 = text(c, "text6");
        text7 = text(c, "text7");
        bgColor = text(c, "bg_color");
        textColor = text(c, "text_color");
        highlightTextColor = text(c, "highlight_text_color");
        fontFamily = text(c, "font_family");
        otherFontFamily = text(c, "other_font_family");
        String base = text(c, "image_base_url");
        String image = text(c, "bg_full_image");
        // The two parts are joined only when both are present. For example, a base of "img/" and
        // an image of "a.png" give "img/a.png". A null image stays null, and a null base leaves
        // the bare file name.
        backgroundImage = image == null || base == null ? image : base + image;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the query leaves a column out, so
     * a wrong projection fails here during construction.
     */
    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    public int getStyleId() {
        return styleId;
    }

    /**
     * Which active content page shows it.
     */
    public int getTemplateType() {
        return templateType;
    }

    public String getHeading() {
        return heading;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getHeadline() {
        return headline;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getImage1() {
        return image1;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getText4() {
        return text4;
    }

    public String getText5() {
        return text5;
    }

    public String getText6() {
        return text6;
    }

    public String getText7() {
        return text7;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getHighlightTextColor() {
        return highlightTextColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getOtherFontFamily() {
        return otherFontFamily;
    }
}
