/*
 * Application entry that hands startup to Tinker's loader, naming the delegate application class
 * and the loader class.
 */
package com.torrono.kalaok2;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TvApplication extends TinkerApplication {

    public TvApplication() {
        super(7, "com.torrono.androidframework.TvApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
