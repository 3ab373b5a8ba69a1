/*
 * One error in an answer of the Ministry's web service: the field it concerns and the message.
 */
package com.pelladex.ricettaelettronica.model;

public class ResultError {

	private String field;
	private String message;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "ResultError [field=" + field + ", message=" + message + "]";
	}
}
