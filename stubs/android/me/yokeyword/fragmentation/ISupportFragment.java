// Stand-in for the Fragmentation library's ISupportFragment (me.yokeyword.fragmentation), written
// from the app's callers: what a fragment on a SupportActivity's fragment stack offers.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {

    /** Hands new arguments to a fragment that a single-top or single-task start found in the stack. */
    void onNewBundle(Bundle args);

    /** Whether the fragment is on screen now: resumed, not hidden, and its parents likewise. */
    boolean isSupportVisible();
}
