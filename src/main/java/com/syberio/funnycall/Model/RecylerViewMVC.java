package com.syberio.funnycall.Model;

/** A caller: ImagePath names a picture in assets/images/, VideoPath a video in res/raw. */
public class RecylerViewMVC {
    public String VideoTitle, PhoneNumber, ImagePath, VideoPath;

    /**
     * Stored as given, with no checks, so null values pass through. VideoPath is a raw resource
     * name, without extension.
     */
    public RecylerViewMVC(String videoTitle, String phoneNumber, String imagePath, String videoPath) {
        VideoTitle = videoTitle;
        PhoneNumber = phoneNumber;
        ImagePath = imagePath;
        VideoPath = videoPath;
    }
}
