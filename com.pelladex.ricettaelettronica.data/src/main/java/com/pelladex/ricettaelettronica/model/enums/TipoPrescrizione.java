/*
 * Enumerates prescription kinds, each fixing days, months and an onlyWrk flag read through the
 * getters.
 */
package com.pelladex.ricettaelettronica.model.enums;

public enum TipoPrescrizione {
	PRESPET(90, 0, false),
	PRESSCORSTRUT(10, 0, true),
	PRESSCORTIMP(10, 0, true),
	PRESVETAUTO(10, 0, true),
	PRESVET(10, 0, true),
	PRESCORPROP(10, 0, true),
	/**
	 * Both APPSTUPEF kinds get 365 days, and PRESPET gets 90 with onlyWrk false; every months
	 * value is 0.
	 */
	APPSTUPEF_STRUTT(365, 0, true),
	APPSTUPEF_PROPRIA(365, 0, true)
	;

	private final int days;
	private final int months;
	private final boolean onlyWrk;

	private TipoPrescrizione(int p_days, int p_months, boolean p_onlyWrk) {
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
