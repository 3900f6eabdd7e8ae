package com.altevia.gfb.data.remote.model.resp;

import com.solvano.lib.utils.GsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the reserved-fund query and its cities; a directly governed city (mdu) is queried
 * through its single city entry.
 */
public class RespCities implements Serializable {

    private String provinceCode;
    private String provinceName;
    private boolean mdu;
    private List<CitiesLevelResp> cityLevel;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public boolean isMdu() {
        return mdu;
    }

    public List<CitiesLevelResp> getCityLevel() {
        return cityLevel;
    }

    public static class CitiesLevelResp implements Serializable {

        private String cityCode;
        private String cityName;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        /** As JSON, the form the reserved-query cache stores and {@link #convert} reads back. */
        @Override
        public String toString() {
            return GsonUtils.toJson(this);
        }

        public static CitiesLevelResp convert(String jsonStr) {
            return GsonUtils.fromJson(jsonStr, CitiesLevelResp.class);
        }
    }
}
