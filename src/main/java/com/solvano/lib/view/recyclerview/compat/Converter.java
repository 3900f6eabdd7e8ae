/*
 * Binds one registered Item class to its row holder: convert for a full bind, convertWithPayloads
 * for partial updates.
 */
package com.solvano.lib.view.recyclerview.compat;

import java.util.List;

public interface Converter<T extends Item> {

    void convert(BaseAdapterCompat adapterCompat, BaseViewHolderCompat holder, T item, int position);

    void convertWithPayloads(BaseAdapterCompat adapterCompat, BaseViewHolderCompat holder,
                             T item, int position, List<Object> payloads);
}
