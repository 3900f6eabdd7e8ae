/*
 * Converter whose two callbacks do nothing, usable for item types that need no binding or as a
 * base that overrides only one method.
 */
package com.solvano.lib.view.recyclerview.compat;

import java.util.List;

public class SimpleConverter<T extends Item> implements Converter<T> {
  @Override public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat holder, T item,
      int position) {
    // Empty implement
  }

  @Override public void convertWithPayloads(BaseAdapterCompat adapter, BaseViewHolderCompat holder,
      T item, int position, List<Object> payloads) {
    // Empty implement
  }
}
