/*
 * Holds paging counts and sort settings as package-private fields without accessors.
 */
package com.pelladex.ricettaelettronica.model;

public class WSPaginationResponse {

	int recordsPerPage;
	int page;
	int records;
	int totalRecords;

	String sortBy;
	String sortType;

}
