/*
 * Gson exclusion strategy that skips every field carrying the ExcludeJson annotation and never
 * skips a whole class.
 */
package com.pelladex.ricettaelettronica.data.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Strategy di esclusione dei campi annotati con {@link ExcludeJson}
 */
public class AnnotationExclusionStrategy implements ExclusionStrategy {
	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}

	@Override
	public boolean shouldSkipField(FieldAttributes field) {
		// This works only because ExcludeJson keeps runtime retention; otherwise the annotation
		// would be invisible here.
		if (field.getAnnotation(ExcludeJson.class) != null) {
			return true;
		}
		return false;
	}
}
