package com.solvano.shopping.data.resp;

import com.solvano.lib.view.recyclerview.compat.Item;

/** One region of a level of the region picker: its code, name and index letter. */
public class RespShipCities implements Item {
    private String code;
    private String name;
    private String prefix;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }
}
