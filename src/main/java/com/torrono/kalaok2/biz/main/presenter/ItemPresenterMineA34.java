package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;

/**
 * "My" card of template blkg_t103: user info, sign-in and the "my" entries, laid out as the
 * blkg_t23 card.
 */
public class ItemPresenterMineA34 extends ItemPresenterMineA22 {

    public ItemPresenterMineA34(Context context) {
        super(context);
    }
}
