package com.nostra13.universalimageloader.cache.disc.naming;

/** Stand-in for Universal-Image-Loader's file name generator (the 1.6 API); Glide names its cache files. */
public class HashCodeFileNameGenerator {
}
