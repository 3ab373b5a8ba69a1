/*
 * Declares three constants with no fields; ordinals follow declaration order.
 */
package com.pelladex.ricettaelettronica.model.enums;

public enum OrderPickStatus {
	IN_ATTESA, IN_PREPARAZIONE, IN_IMBALLO;
}
