/*
 * Adds nothing; another class name carrying StubService's inherited plugin hosting.
 */
package com.obledex.lib.plugin.stub;

public class StubService$P01$Stub00 extends StubService {
}
