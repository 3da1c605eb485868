package com.nostra13.universalimageloader.core.assist;

/** Stand-in for Universal-Image-Loader's failure reasons (the 1.6 API). */
public enum FailReason {
    IO_ERROR
}
