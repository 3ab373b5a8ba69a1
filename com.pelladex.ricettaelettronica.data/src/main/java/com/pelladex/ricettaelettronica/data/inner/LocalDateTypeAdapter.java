package com.pelladex.ricettaelettronica.data.inner;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * LocalDate as the Ministry's service writes it, dd-MM-yyyy (the date format of the Gson builders
 * that register this adapter).
 */
public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {

	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("dd-MM-yyyy");

	@Override
	public void write(JsonWriter out, LocalDate value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			out.value(FORMAT.format(value));
		}
	}

	@Override
	public LocalDate read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		String value = in.nextString();
		return value.isEmpty() ? null : LocalDate.parse(value, FORMAT);
	}
}
