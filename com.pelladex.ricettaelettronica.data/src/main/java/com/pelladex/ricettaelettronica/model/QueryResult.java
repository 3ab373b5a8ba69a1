/*
 * Carries one query outcome: a list of ResultError, a WSPaginationResponse, a list of Ricetta and
 * a success flag. Setters store the given references directly.
 */
package com.pelladex.ricettaelettronica.model;

import java.util.List;

public class QueryResult {

	List<ResultError> errors;
	WSPaginationResponse pagination;
	List<Ricetta> data;
	boolean success;

	public List<ResultError> getErrors() {
		return errors;
	}

	public void setErrors(List<ResultError> errors) {
		this.errors = errors;
	}

	public WSPaginationResponse getPagination() {
		return pagination;
	}

	public void setPagination(WSPaginationResponse pagination) {
		this.pagination = pagination;
	}

	public List<Ricetta> getData() {
		return data;
	}

	public void setData(List<Ricetta> data) {
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	@Override
	public String toString() {
		// Relies on each member's own toString, and WSPaginationResponse declares none, so it
		// prints in Object's default form.
		return "QueryResult [errors=" + errors + ", pagination=" + pagination + ", data=" + data + ", success="
				+ success + "]";
	}

}
