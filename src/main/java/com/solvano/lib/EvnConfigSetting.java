/*
 * Declares an empty public interface with no methods or constants.
 */
package com.solvano.lib;

public interface EvnConfigSetting {
}
