/*
 * Holds one shared query result and city level in fields, with write-through to SpUtils string
 * entries; callers use getInstance or the route. Each save ignores null or a value equal to the
 * cached one, and otherwise writes the value's toString() and then updates the field. Each getter
 * reloads lazily when its field is null: it converts the stored string and passes the result
 * through the matching save. Clearing removes both stored entries and nulls both fields, so the
 * next get reads storage again.
 */
package com.altevia.gfb.main.reserved;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.IReservedCacheManager;
import com.solvano.lib.utils.SpUtils;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.entities.ReservedResult;

/**
 * Keeps the last query result and city level in memory, backed by SpUtils. It is also exposed
 * as an ARouter route.
 */
@Route(path = "/reserved/manager")
public class ReservedCacheManager implements IReservedCacheManager {

    /**
     * Public so callers can remove only the result entry through removeCache; the city level key
     * stays private.
     */
    public static final String RESERVED_RESULT_KEY = "reservedResult";
    private static final String CITY_LEVEL_KEY = "cityLevel";

    public static ReservedCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RespCities.CitiesLevelResp cityLevel;
    private ReservedResult reservedResult;

    public void saveCityLevel(RespCities.CitiesLevelResp cityLevel) {
        if (cityLevel == null) {
            return;
        }
        // Saving a value equal to the cached one skips the storage write, so repeated saves of the
        // same value are cheap.
        if (cityLevel.equals(this.cityLevel)) {
            return;
        }
        // getCityLevel reads this same entry back through CitiesLevelResp.convert, so the stored
        // form must be one that convert can parse.
        SpUtils.getDefault().putString(CITY_LEVEL_KEY, cityLevel.toString());
        this.cityLevel = cityLevel;
    }

    public void saveReservedResult(ReservedResult result) {
        if (result == null) {
            return;
        }
        if (result.equals(this.reservedResult)) {
            return;
        }
        SpUtils.getDefault().putString(RESERVED_RESULT_KEY, result.toString());
        this.reservedResult = result;
    }

    public RespCities.CitiesLevelResp getCityLevel() {
        // If convert returns null, saveCityLevel ignores it and the field stays null, so every
        // later call reads storage again.
        if (cityLevel == null) {
            saveCityLevel(RespCities.CitiesLevelResp.convert(SpUtils.getDefault().getString(CITY_LEVEL_KEY, "")));
        }
        return cityLevel;
    }

    public ReservedResult getReservedResult() {
        if (reservedResult == null) {
            saveReservedResult(ReservedResult.convert(SpUtils.getDefault().getString(RESERVED_RESULT_KEY, "")));
        }
        return reservedResult;
    }

    @Override
    public void clearReservedCache() {
        removeCache(CITY_LEVEL_KEY);
        removeCache(RESERVED_RESULT_KEY);
        cityLevel = null;
        reservedResult = null;
    }

    public void removeCache(String key) {
        SpUtils.getDefault().remove(key);

        // Only the two known keys map to fields; any other key is removed from storage without
        // touching memory.
        if (TextUtils.equals(CITY_LEVEL_KEY, key)) {
            cityLevel = null;
        }

        if (TextUtils.equals(RESERVED_RESULT_KEY, key)) {
            reservedResult = null;
        }
    }

    /**
     * Nothing to set up here, because state is read through SpUtils.getDefault() when it is
     * needed.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * builds INSTANCE exactly once.
     */
    private static class SingletonHolder {
        private static final ReservedCacheManager INSTANCE = new ReservedCacheManager();
    }
}
