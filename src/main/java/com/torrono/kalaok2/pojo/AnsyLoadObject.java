/*
 * Pairs an int code with an arbitrary object so both can travel as one value.
 */
package com.torrono.kalaok2.pojo;

public class AnsyLoadObject {
	public int m_what = 0;	
	public Object m_object = null;
	public AnsyLoadObject(int what, Object obj)
	{
		m_what = what;
		m_object = obj;
	}
}
