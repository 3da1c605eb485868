// Stand-in for the "commplatform" pay/account SDK's PayResult (a billing SDK, not rebuilt): the SDK's message about the request.
package com.sdk.commplatform.entry;

public class PayResult {
    private final String message;

    public PayResult(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
