/*
 * Receives a Bundle of arguments, which CommonFragmentPagerAdapter passes on each instantiation.
 */
package com.solvano.lib.base.adapter;

import android.os.Bundle;

public interface ArgumentsSetter {
  void applyArguments(Bundle args);
}
