// Stand-in for the Fragmentation library's SupportFragment (me.yokeyword.fragmentation), written
// from the app's callers: a fragment that starts, pops and replaces fragments on the stack of the
// container it sits in, keeps a root stack of its own children, and takes part in back handling.
// The stack is the FragmentManager's back stack: each start hides the fragment below and adds the
// new one as one back-stack entry named by the new fragment's tag.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SupportFragment extends Fragment implements ISupportFragment {

    private static final int SINGLETOP = 1;
    private static final int SINGLETASK = 2;

    public void start(ISupportFragment to) {
        start(to, 0);
    }

    /**
     * Starts {@code to} in this fragment's container. Single top (1): when the top fragment there
     * is of the same class, it gets {@code to}'s arguments through onNewBundle instead. Single
     * task (2): when a fragment of that class is anywhere in the stack, everything above it is
     * popped and it gets the arguments.
     */
    public void start(ISupportFragment to, int launchMode) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        SupportFragment target = (SupportFragment) to;
        List<SupportFragment> stack = stack(fm, getId());
        if (launchMode == SINGLETOP || launchMode == SINGLETASK) {
            SupportFragment found = null;
            int from = launchMode == SINGLETOP ? stack.size() - 1 : 0;
            for (int i = Math.max(from, 0); i < stack.size(); i++) {
                if (stack.get(i).getClass() == target.getClass()) {
                    found = stack.get(i);
                    break;
                }
            }
            if (found != null) {
                popTo(fm, found);
                found.onNewBundle(target.getArguments());
                return;
            }
        }
        SupportFragment below = stack.isEmpty() ? this : stack.get(stack.size() - 1);
        push(fm, getId(), below, target);
    }

    /** Starts {@code to} in place of this fragment, which leaves the stack. */
    public void startWithPop(ISupportFragment to) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        SupportFragment target = (SupportFragment) to;
        int count = fm.getBackStackEntryCount();
        if (count > 0 && fm.getBackStackEntryAt(count - 1).getName().equals(getTag())) {
            List<SupportFragment> stack = stack(fm, getId());
            int index = stack.indexOf(this);
            fm.popBackStack();
            push(fm, getId(), index > 0 ? stack.get(index - 1) : null, target);
        } else {
            fm.beginTransaction().remove(this).add(getId(), withArguments(target), target.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    /** Pops the top fragment of this fragment's stack; a lone root stays. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment to, boolean addToBack, boolean allowAnimation) {
        loadRoot(getChildFragmentManager(), containerId, (SupportFragment) to);
    }

    public ISupportFragment getTopChildFragment() {
        return top(getChildFragmentManager(), 0);
    }

    /** Back handling: return true to consume the key. Nothing is consumed by default. */
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    @Override
    public boolean isSupportVisible() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent == null || (parent.isResumed() && !parent.isHidden());
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = getView();
        }
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment to) {
        fm.beginTransaction().replace(containerId, withArguments(to), to.getClass().getName()).commitAllowingStateLoss();
    }

    /** A fragment the stack holds always has arguments (the library keeps its own keys there). */
    private static SupportFragment withArguments(SupportFragment to) {
        if (to.getArguments() == null) {
            to.setArguments(new Bundle());
        }
        return to;
    }

    private static void push(FragmentManager fm, int containerId, SupportFragment below, SupportFragment to) {
        String tag = to.getClass().getName() + "#" + UUID.randomUUID();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        if (below != null) {
            ft.hide(below);
        }
        ft.add(containerId, withArguments(to), tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Pops every entry above {@code target}, which becomes the top of its stack. */
    private static void popTo(FragmentManager fm, SupportFragment target) {
        int count = fm.getBackStackEntryCount();
        for (int i = count - 1; i >= 0; i--) {
            if (fm.getBackStackEntryAt(i).getName().equals(target.getTag())) {
                fm.popBackStack(target.getTag(), 0);
                return;
            }
        }
        // The target is the root: every entry goes.
        if (count > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** The SupportFragments in a container (any container for 0), bottom first. */
    private static List<SupportFragment> stack(FragmentManager fm, int containerId) {
        List<SupportFragment> stack = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.getId() != 0 && (containerId == 0 || f.getId() == containerId)) {
                stack.add((SupportFragment) f);
            }
        }
        return stack;
    }

    /** The top fragment: the last added one that is shown, else the last added one. */
    static SupportFragment top(FragmentManager fm, int containerId) {
        List<SupportFragment> stack = stack(fm, containerId);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isHidden()) {
                return stack.get(i);
            }
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }
}
