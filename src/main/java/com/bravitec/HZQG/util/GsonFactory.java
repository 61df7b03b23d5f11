/*
 * Builds a fresh Gson on each call, with custom deserializers registered for BaseResult and for
 * the primitive int type, so parsing any BaseResult or int field goes through them.
 */
package com.bravitec.HZQG.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.deserializer.BaseResultDeserializer;
import com.bravitec.HZQG.deserializer.IntegerDeserializer;

public class GsonFactory {

    public static Gson create() {
        return new GsonBuilder()
                .registerTypeAdapter(BaseResult.class, BaseResultDeserializer.create())
                .registerTypeAdapter(int.class, IntegerDeserializer.create())
                .create();
    }
}
