/*
 * Response that wraps a single AccountExtraBean and is marked Serializable. Its toString builds
 * its text from the bean's own toString.
 */
package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class AccountGetExtraResponse extends BaseResponse implements Serializable {
    private AccountExtraBean accountExtra;

    public AccountExtraBean getAccountExtra() {
        return accountExtra;
    }

    public void setAccountExtra(AccountExtraBean accountExtra) {
        this.accountExtra = accountExtra;
    }

    /**
     * String concatenation turns a missing accountExtra into the text "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "AccountGetExtraResponse{" +
                "accountExtra=" + accountExtra +
                '}';
    }
}
