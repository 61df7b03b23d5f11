package com.bravitec.HZQG.deserializer;

import android.text.TextUtils;

import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.bravitec.HZQG.util.Logger;

import java.lang.reflect.Type;

public class IntegerDeserializer implements k {

    private static final String TAG= IntegerDeserializer.class.getSimpleName();

    // Gson deserialization entry point
    @Override
    public Object b(l json, Type typeOfT, j context) {
        return parseInteger(json, typeOfT, context);
    }

    public Integer parseInteger(l json, Type typeOfT, j context) {
        Integer result = null;
        if (TextUtils.isEmpty(json.b())) {
            return 0;
        }
        try {
            result = json.e();
        } catch (Exception e) {
            Logger.forTag(TAG).debug(e.toString());
            result = (int) json.c();
        }
        return result;
    }

    public static IntegerDeserializer create() {
        return new IntegerDeserializer();
    }
}
