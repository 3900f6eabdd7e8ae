/*
 * Pages through the fragments added with addFragment. Fragments implementing ArgumentsSetter get
 * the list entry's arguments on each instantiation and report POSITION_NONE, so
 * notifyDataSetChanged rebuilds them.
 */
package com.solvano.lib.base.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
  private List<Fragment> fragments = new ArrayList<>();

  public CommonFragmentPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass may return a fragment that the FragmentManager already holds, so the
    // arguments are copied from the list entry onto it.
    Object fragment = super.instantiateItem(container, position);
    if (fragment != null && fragment instanceof ArgumentsSetter) {
      Bundle args = fragments.get(position).getArguments();
      ((ArgumentsSetter) fragment).applyArguments(args);
    }

    return fragment;
  }

  @Override
  public int getItemPosition(Object object) {
    if (object instanceof ArgumentsSetter) {
      return POSITION_NONE;
    } else {
      return POSITION_UNCHANGED;
    }
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  public void clearFragments() {
    // Removes every fragment but the first, starting from the end; with three fragments, indices 2
    // and 1 go and index 0 stays.
    if (fragments.size() > 1) {
      int i = fragments.size() - 1;
      while (i > 0) {
        Fragment fragment = fragments.get(i);
        fragments.remove(fragment);
        i--;
      }
    }
  }

  public void addFragment(Fragment fragment) {
    fragments.add(fragment);
  }
}
