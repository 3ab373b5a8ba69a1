/*
 * Immutable holder that pairs an Account with the indCode, descr and loc of one of its address
 * rows.
 */
package com.pelladex.ricettaelettronica.data.inner;

import com.pelladex.ricettaelettronica.model.Account;

public class AccountAdr {
	private final Account account;

	private final String indCode;

	private final String descr;

	private final String loc;

	/**
	 * Used for plain account matches: the address fields are empty strings, never null.
	 */
	public AccountAdr(Account account) {
		this(account, "", "", "");
	}

	AccountAdr(Account account, String indCode, String descr, String loc) {
		this.account = account;
		this.indCode = indCode;
		this.descr = descr;
		this.loc = loc;
	}

	public Account getAccount() {
		return account;
	}

	public String getIndCode() {
		return indCode;
	}

	public String getDescr() {
		return descr;
	}

	public String getLoc() {
		return loc;
	}
}
