package com.torrono.kalaok2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torrono.kalaok2.biz.mine.AccountSelectorActivity;
import com.torrono.kalaok2.biz.mine.AccountSelectorActivity_ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource table aapt makes meets the program's code: pinned ids, numeric ids and ButterKnife bindings. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest extends TvTestBase {

    @Test
    public void layoutsInflateWithTheIdsTheCodeReads() {
        Context context = app();
        LayoutInflater inflater = LayoutInflater.from(context);

        // The launcher's layout binds through its *_ViewBinding (the ids read at run time; a missing view or one of
        // another class throws).
        WelcomeActivity welcome = new WelcomeActivity();
        new WelcomeActivity_ViewBinding(welcome, inflater.inflate(welcome.getLayoutId(), new FrameLayout(context), false));

        // A layout the code names by number (2131558428) inflates, and the ids its binding reads are in it.
        AccountSelectorActivity selector = new AccountSelectorActivity();
        View layout = inflater.inflate(selector.getLayoutId(), new FrameLayout(context), false);
        new AccountSelectorActivity_ViewBinding(selector, layout);
        assertEquals("activity_account_selector", context.getResources().getResourceEntryName(selector.getLayoutId()));

        // An entry of the given R table (com/torrono/kalaok2/R$drawable.java) keeps its value.
        assertEquals(0x7f080003, R.drawable.abc_btn_check_material);
        assertEquals("abc_btn_check_material", context.getResources().getResourceEntryName(0x7f080003));
    }
}
