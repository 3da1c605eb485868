/*
 * Empty subclass giving StubContentProvider's forwarding behaviour its own class name.
 */
package com.obledex.lib.plugin.stub;

public class StubContentProvider$P00$Stub00 extends StubContentProvider {
}
