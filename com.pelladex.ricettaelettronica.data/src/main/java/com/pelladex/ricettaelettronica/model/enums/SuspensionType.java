/*
 * Pairs each suspension kind with a one-letter code; fromType scans values() in order and returns
 * null for null or unmatched codes.
 */
package com.pelladex.ricettaelettronica.model.enums;

public enum SuspensionType {
	RECIPE_WAIT ("A"), 
	ORDER_WAIT ("O"), 
	RECIPE_EXPIRED ("S"),
	RECIPE_RECEIVED ("R");
	
	private final String type;
	
	SuspensionType(String p_type) {
		type = p_type;
	}
	
	public static SuspensionType fromType(String p_type) {
		for (SuspensionType st: values()) {
			if (st.type.equals(p_type)) return st;
		}
		
		return null;
	}
	
	public String getType() {
		return type;
	}
}
