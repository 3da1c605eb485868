/*
 * Empty subclass giving StubService's plugin hosting behaviour its own class name.
 */
package com.obledex.lib.plugin.stub;

public class StubService$P00$Stub00 extends StubService {
}
