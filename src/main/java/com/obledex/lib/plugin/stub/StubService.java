/*
 * Empty subclass that inherits all plugin service hosting from AbstractService unchanged.
 */
package com.obledex.lib.plugin.stub;

public class StubService extends AbstractService {
}
