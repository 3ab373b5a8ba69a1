package com.pelladex.ricettaelettronica.data.inner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * PKCE values for the OAuth authorization-code login (RFC 7636): a random state, a code verifier
 * and its S256 challenge, all base64url without padding so they go in a URL as they are.
 */
class PkceUtils {

	private final SecureRandom random = new SecureRandom();

	private String randomString(int bytes) {
		byte[] value = new byte[bytes];
		random.nextBytes(value);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(value);
	}

	public String getState() {
		return randomString(16);
	}

	public String generateCodeVerifier() {
		return randomString(32);
	}

	public String generateCodeChallenge(String codeVerifier) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
		return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
	}
}
