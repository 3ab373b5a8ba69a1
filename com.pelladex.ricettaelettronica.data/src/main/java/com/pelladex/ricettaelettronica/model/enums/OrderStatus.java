/*
 * Declares four single-letter constants S, U, N and C, with no data.
 */
package com.pelladex.ricettaelettronica.model.enums;

public enum OrderStatus {
	S,
	U,
	N,
	C;
}
