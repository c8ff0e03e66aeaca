/*
 * Lets ARouter convert objects to JSON text and back, with one Gson instance serving all three
 * conversions.
 */
package com.huahuachaoren.loan.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonServiceImpl implements SerializationService
{
    private final Gson mGson = new Gson();

    @Override
    public <T> T json2Object(String input, Class<T> clazz)
    {
        return mGson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance)
    {
        return mGson.toJson(instance);
    }

    /**
     * Takes a full Type, so a generic target such as a list of some class keeps its element type,
     * which the Class form of json2Object cannot express.
     */
    @Override
    public <T> T parseObject(String input, Type clazz)
    {
        return mGson.fromJson(input, clazz);
    }

    @Override
    public void init(Context context)
    {
    }
}
