/*
 * Reads a JSON value as an Integer leniently. Empty text gives 0, an integer value is read
 * directly, and a value that getAsInt rejects is read as a double and truncated toward zero.
 */
package com.bravitec.HZQG.deserializer;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.bravitec.HZQG.util.Logger;

import java.lang.reflect.Type;

public class IntegerDeserializer implements JsonDeserializer {

    private static final String TAG= IntegerDeserializer.class.getSimpleName();

    // Gson deserialization entry point
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseInteger(json, typeOfT, context);
    }

    public Integer parseInteger(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Integer result = null;
        // This check runs before parsing, so an empty string such as "" returns 0.
        if (TextUtils.isEmpty(json.getAsString())) {
            return 0;
        }
        try {
            // For a string such as "3.7", getAsInt throws. The exception is logged at debug level,
            // then getAsDouble gives 3.7, which the cast truncates to 3. Non-numeric text like
            // "abc" makes getAsDouble throw as well.
            result = json.getAsInt();
        } catch (Exception e) {
            Logger.forTag(TAG).debug(e.toString());
            result = (int) json.getAsDouble();
        }
        return result;
    }

    public static IntegerDeserializer create() {
        return new IntegerDeserializer();
    }
}
