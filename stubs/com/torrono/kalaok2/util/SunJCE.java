// Stand-in for the SunJCE crypto provider that the app bundles in its util package: a provider of that name serving the served Bouncy Castle provider's ciphers (DES for DesDecryptor).
package com.torrono.kalaok2.util;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Provider;

public final class SunJCE extends Provider {

    public SunJCE() {
        super("SunJCE", 1.0, "DES and other ciphers of the Bouncy Castle provider");
        // Where the platform already has a SunJCE provider, Security.addProvider keeps that one.
        putAll(new BouncyCastleProvider());
    }
}
