/*
 * Registers at /service/json as ARouter's JSON serialization service, which ARouter uses to
 * convert objects passed between routes; every conversion delegates to the shared Gson from
 * GsonUtils.
 */
package com.altevia.gfb.main.wallet;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.solvano.lib.utils.GsonUtils;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonSerializationService implements SerializationService {

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return GsonUtils.getGson().fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GsonUtils.getGson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return GsonUtils.getGson().fromJson(input, clazz);
    }

    /**
     * Nothing to set up, since each conversion fetches Gson from GsonUtils.
     */
    @Override
    public void init(Context context) {

    }
}
