// Stand-in for the Fragmentation library's SupportActivity (me.yokeyword.fragmentation), written
// from the app's callers: an activity that holds a stack of SupportFragments in a container and
// routes the back key through them.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment to) {
        loadRootFragment(containerId, to, true, true);
    }

    /**
     * Puts {@code to} into the container in place of whatever it held. The root stays off the
     * back stack: back on a lone root finishes the activity. No animations are played.
     */
    public void loadRootFragment(int containerId, ISupportFragment to, boolean addToBack, boolean allowAnimation) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, (SupportFragment) to);
    }

    /** Starts {@code to} above the top fragment, with launch mode 0 (standard), 1 (single top) or 2 (single task). */
    public void start(ISupportFragment to, int launchMode) {
        SupportFragment top = SupportFragment.top(getSupportFragmentManager(), 0);
        if (top != null) {
            top.start(to, launchMode);
        }
    }

    public ISupportFragment getTopFragment() {
        return SupportFragment.top(getSupportFragmentManager(), 0);
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The innermost visible fragment is asked first, then each of its parents; the first that
     * returns true consumes the key. Otherwise the innermost stack with more than its root pops,
     * and with none the activity does its usual back (its own back stack, then finish).
     */
    public void onBackPressedSupport() {
        List<SupportFragment> chain = new ArrayList<>();
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top;
        while ((top = SupportFragment.top(fm, 0)) != null) {
            chain.add(top);
            fm = top.getChildFragmentManager();
        }
        for (int i = chain.size() - 1; i >= 0; i--) {
            if (chain.get(i).onBackPressedSupport()) {
                return;
            }
        }
        for (int i = chain.size() - 1; i > 0; i--) {
            FragmentManager stack = chain.get(i).getFragmentManager();
            if (stack != null && stack.getBackStackEntryCount() > 0) {
                stack.popBackStack();
                return;
            }
        }
        super.onBackPressed();
    }
}
