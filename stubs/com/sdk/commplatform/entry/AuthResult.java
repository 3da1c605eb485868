// Stand-in for the "commplatform" pay/account SDK's AuthResult (a billing SDK, not rebuilt): the SDK's message about the request.
package com.sdk.commplatform.entry;

public class AuthResult {
    private final String message;

    public AuthResult(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
