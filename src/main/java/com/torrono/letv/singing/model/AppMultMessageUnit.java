/*
 * Serializable holder pairing an int command with a URL and a body string.
 */
package com.torrono.letv.singing.model;

import java.io.Serializable;

public class AppMultMessageUnit implements Serializable {
    
    private static final long serialVersionUID = 1L;
	
	public int cmd;
	
	public String cmdUrl;

	public String body;
}
