/*
 * Holds the fixed English texts of the detail screen in one place, as constants.
 */
package com.fl.net.x.fc.util;

/**
 * The labels that the detail screen shows.
 */
public final class Texts {

    private Texts() {
    }

    public static final String descriptionTitle = "Description";
    /** Shown through Html.fromHtml. */
    public static final String mediaTitle = "<b>More</b>";
    /**
     * The test looks for the empty state by exactly this text.
     */
    public static final String emptyText = "Nothing here yet";
    public static final String leftButtonText = "Share";
    public static final String rightButtonText = "Save";
    public static final String actionButtonText = "Download";
    /**
     * Followed by the number and one of the two units below, as in "Size: 1024KB" or "Size:
     * 1.5MB".
     */
    public static final String sizePrefix = "Size: ";
    public static final String countPrefix = "Count: ";
    public static final String widthPrefix = "Width: ";
    public static final String durationPrefix = "Duration: ";
    public static final String bitratePrefix = "Bitrate: ";
    public static final String largeSizeUnit = "MB";
    public static final String smallSizeUnit = "KB";
}
