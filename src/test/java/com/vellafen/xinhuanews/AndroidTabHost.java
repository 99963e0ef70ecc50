package com.vellafen.xinhuanews;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run. Robolectric's TabHost calls the change listener even when the
 * tab is already current; MainActivity's listener selects the tab again, so the two would call
 * each other forever, which Android's TabHost does not.
 */
@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {

    /** Android's own tab specs, which Android's TabHost reads. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
