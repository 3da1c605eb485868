/*
 * Adds nothing; another class name carrying StubContentProvider's inherited forwarding.
 */
package com.obledex.lib.plugin.stub;

public class StubContentProvider$P07$Stub00 extends StubContentProvider {
}
