/*
 * Looks up enum constants by scanning getEnumConstants in declaration order, returning the first
 * match, or null when none matches.
 */
package com.torrono.ott.lib.base.common.comm.ftp;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.ObjectUtils;

public abstract class EnumUtils {

	/**
	 * Reads the bean property as a String through BeanUtils and compares it to propValue; any
	 * failure to read it is rethrown unchecked.
	 */
	public static <T extends Enum<T>> T fromEnumProperty(Class<T> enumClass, String property, Object propValue) {		
		T[] enumConstants = enumClass.getEnumConstants();
		for(T t : enumConstants) {
			boolean equals;
			try {
				String constantPropValue = BeanUtils.getProperty(t, property);
				equals = ObjectUtils.equals(constantPropValue, propValue);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			
			if(equals) {
				return t;
			}
		}
		return null;
	}
	
	public static <T extends Enum<T>> T fromEnumConstantName(Class<T> enumClass, String constantName) {
		T[] enumConstants = enumClass.getEnumConstants();
		for(T t : enumConstants) {
			if(t.name().equals(constantName)) {
				return t;
			}
		}
		return null;
	}

}
