package com.bravitec.HZQG.deserializer;

import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.o;
import com.bravitec.HZQG.bean.BaseResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseResultDeserializer implements k {

    // Gson deserialization entry point
    @Override
    public Object b(l json, Type typeOfT, j context) {
        return parseResult(json, typeOfT, context);
    }

    @SuppressWarnings("ConstantConditions")
    public BaseResult parseResult(l json, Type typeOfT, j context) {
        BaseResult result = null;
        o jsonObject=json.k();
        l element=jsonObject.a("data");
        result=new BaseResult();
        result.setErrcode(jsonObject.a("errcode").e());
        result.setErrmsg(jsonObject.a("errmsg").b());
        Type dataType=Object.class;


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
            try {
                result.setData(element.b());
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            if(!element.h()){
                return result;
            }
            result.setData(context.a(element,dataType));
        }


        return result;
    }

    public static BaseResultDeserializer create() {
        return new BaseResultDeserializer();
    }
}
