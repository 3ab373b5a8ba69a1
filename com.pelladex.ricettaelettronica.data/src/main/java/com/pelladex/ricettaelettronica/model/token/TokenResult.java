/*
 * The answer of the Ministry's OAuth token endpoint.
 */
package com.pelladex.ricettaelettronica.model.token;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the fields by reflection, so only getters exist. Under OAuth, a failed request sets
 * error and errorDescription and leaves the tokens null.
 */
public class TokenResult {

	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("refresh_token")
	private String refreshToken;

	/**
	 * The lifetime in seconds under OAuth; a primitive, so it reads 0 when the answer omits it.
	 */
	@SerializedName("expires_in")
	private long expiresIn;

	private String error;

	@SerializedName("error_description")
	private String errorDescription;

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public String getError() {
		return error;
	}

	public String getErrorDescription() {
		return errorDescription;
	}
}
