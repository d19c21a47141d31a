package com.evraria.salon.base;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson deserializer that keeps the "data" field as raw JSON text so callers can parse it later
 * into whatever type they expect.
 */
public class SalonHttpResponseDeserializer implements JsonDeserializer<SalonHttpResponse> {
	@Override
	public SalonHttpResponse deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
		final SalonHttpResponse salonResponse = new SalonHttpResponse();
		final JsonObject jsonObject = json.getAsJsonObject();

		if (jsonObject.has("flag")) {
			salonResponse.setFlag(jsonObject.get("flag").getAsInt());
		}

		if (jsonObject.has("msg"))
			salonResponse.setMsg(jsonObject.get("msg").getAsString());

		// "data" must be a JSON object here; an array or primitive makes getAsJsonObject throw,
		// and a missing key or a null value leaves data unset.
		if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
			salonResponse.setData(jsonObject.get("data").getAsJsonObject().toString());
		}


		return salonResponse;
	}
}
