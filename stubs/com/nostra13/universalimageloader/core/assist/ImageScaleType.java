package com.nostra13.universalimageloader.core.assist;

/** Stand-in for Universal-Image-Loader's scale types (the 1.6 API): EXACT, decoded to the view's size. */
public enum ImageScaleType {
    EXACT
}
