package com.solvano.lib.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The base of every fragment: a Fragmentation SupportFragment. Routed fragments are cast to it
 * before they are added (the scan handlers).
 */
public abstract class BaseFragment extends SupportFragment {
}
