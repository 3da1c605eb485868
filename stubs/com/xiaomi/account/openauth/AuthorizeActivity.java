// Stand-in for Xiaomi's account OAuth SDK's sign-in screen (a sign-in service, not rebuilt): only
// its result codes; nothing starts it.
package com.xiaomi.account.openauth;

import android.app.Activity;

public class AuthorizeActivity extends Activity {
    public static final int RESULT_SUCCESS = Activity.RESULT_OK;
    public static final int RESULT_FAIL = Activity.RESULT_FIRST_USER;
}
