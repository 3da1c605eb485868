/*
 * Declares the calls Commplatform makes on the dynamically loaded payment object.
 */
package com.sdk.commplatform;

import com.sdk.commplatform.framework.util.SdkResources;

public interface CommplatformInterface {
	public void setDexPath(String dexPath);
	public void setResource(SdkResources mResource);
	public String getLoginUin();
}
