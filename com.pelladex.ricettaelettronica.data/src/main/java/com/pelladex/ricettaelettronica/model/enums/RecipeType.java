/*
 * Enumerates recipe kinds, each fixing a day count, a month count and an onlyWrk flag that the
 * getters read.
 */
package com.pelladex.ricettaelettronica.model.enums;

public enum RecipeType {
	/**
	 * RecipeTypeConverter saves name(), so renaming a constant orphans stored rows; every months
	 * value here is 0.
	 */
	RNR  		(30, 0, false)
	,NVP 		(90, 0, false)
	,SOP  		(90, 0, false)
	,RTC  		(10, 0, true)
	,RR   		(90, 0, false)
	,RRA    	(90, 0, false)
	,STU 		(10, 0, true)
	,RSS  		(10, 0, true)
	,AMC 		(5, 0, false)
	,NA  		(90, 0, false)
	;

	private final int days;
	private final int months;
	private final boolean onlyWrk;

	private RecipeType(int p_days, int p_months, boolean p_onlyWrk ) {
		days = p_days;
		months = p_months;
		onlyWrk = p_onlyWrk;
	}
	
	public int getDays() {
		return days;
	}

	public int getMonths() {
		return months;
	}

	public boolean isOnlyWrk() {
		return onlyWrk;
	}
}
