/*
 * Turns an envelope JSON object with errcode, errmsg and data fields into a BaseResult. The first
 * generic argument of the requested type decides how data is read. Void skips data, String reads
 * it as text, and any other type is handed to the Gson context, but only when data is a JSON
 * object.
 */
package com.bravitec.HZQG.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bravitec.HZQG.bean.BaseResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseResultDeserializer implements JsonDeserializer {

    // Gson deserialization entry point
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseResult(json, typeOfT, context);
    }

    @SuppressWarnings("ConstantConditions")
    public BaseResult parseResult(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        BaseResult result = null;
        JsonObject jsonObject=json.getAsJsonObject();
        JsonElement element=jsonObject.get("data");
        result=new BaseResult();
        // errcode and errmsg must both be present, because Gson's get returns null for an absent
        // key.
        result.setErrcode(jsonObject.get("errcode").getAsInt());
        result.setErrmsg(jsonObject.get("errmsg").getAsString());
        // A raw BaseResult with no type argument keeps Object here and takes the object branch
        // below.
        Type dataType=Object.class;


        // For example, BaseResult<User> yields User and BaseResult<Void> yields Void.
        if (typeOfT instanceof ParameterizedType) {
            Type[] types=((ParameterizedType) typeOfT).getActualTypeArguments();
            if(types!=null&&types.length>0){
                dataType=types[0];
            }
        }
        if (dataType == Void.class) {
            return result;
        }

        if(dataType==String.class){
            // If conversion fails, including when data is absent, the stack trace is printed and
            // data stays unset.
            try {
                result.setData(element.getAsString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // Arrays, primitives and JSON null return the result with data unset; only objects
            // reach the context.
            if(!element.isJsonObject()){
                return result;
            }
            result.setData(context.deserialize(element,dataType));
        }


        return result;
    }

    public static BaseResultDeserializer create() {
        return new BaseResultDeserializer();
    }
}
