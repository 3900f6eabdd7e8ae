/*
 * Turns one group of search keywords into display rows. map returns a title row followed by one
 * SearchKey per entry of vList, with each entry tagged with the group name. RespSearchKey passes
 * vList to MapperCompat.map to get that list, and Key turns a single JSON keyValue into a
 * SearchKey.
 */
package com.solvano.shopping.data.resp;

import android.text.TextUtils;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.entity.MapperCompat;
import com.solvano.shopping.R;
import com.solvano.shopping.entites.SearchKey;
import com.solvano.shopping.entites.SearchKeyTitle;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RespSearchKey implements Mapper<List<SearchKey>> {
    /**
     * name : 最近搜索
     * vList : [{"keyValue": ""}]
     */

    private String name;
    private List<Key> vList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Key> getvList() {
        return vList;
    }

    public void setvList(List<Key> vList) {
        this.vList = vList;
    }

    @Override
    public List<SearchKey> map() {
        List<SearchKey> list = new ArrayList<>();
        // A null or empty vList gives an empty list with no title row.
        if (vList != null && !vList.isEmpty()) {
            SearchKeyTitle key = new SearchKeyTitle();
            key.title = name;
            // Only a group whose name equals this literal gets the delete icon on its title row;
            // other groups leave icon unset.
            if (TextUtils.equals("最近搜索", key.title)) {
                key.icon = R.mipmap.ic_address_delete;
            }
            list.add(key);
            // With two keys the result has three entries: the title row first, then both keys, all
            // carrying name as their title.
            List<SearchKey> keys = MapperCompat.map(vList);
            setKeysTitle(keys, name);
            list.addAll(keys);
        }
        return list;
    }

    /**
     * Changes the given SearchKey objects in place and returns nothing.
     */
    private void setKeysTitle(List<SearchKey> keys, String title) {
        for (SearchKey key : keys) {
            key.title = title;
        }
    }

    public static class Key implements Mapper<SearchKey> {
        /**
         * Gson fills this field from the JSON property keyValue rather than from the field's own
         * name.
         */
        @SerializedName("keyValue")
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public SearchKey map() {
            SearchKey searchKey = new SearchKey();
            searchKey.key = key;
            return searchKey;
        }
    }
}
