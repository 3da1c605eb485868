/*
 * Empty subclass that inherits all URI forwarding from AbstractContentProvider unchanged.
 */
package com.obledex.lib.plugin.stub;

public class StubContentProvider extends AbstractContentProvider {
}
