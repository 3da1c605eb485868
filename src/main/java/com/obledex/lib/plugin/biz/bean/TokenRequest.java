/*
 * Declares no members, so an instance carries no fields or state of its own.
 */
package com.obledex.lib.plugin.biz.bean;

public class TokenRequest {
}
