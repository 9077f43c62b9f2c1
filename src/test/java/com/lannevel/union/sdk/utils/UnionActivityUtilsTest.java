/*
 * Tests that UnionActivityUtils tracks the most recently resumed activity and drops it when that
 * activity is destroyed.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;

import com.lannevel.union.sdk.AdUnionTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class UnionActivityUtilsTest {

    @Test
    public void theCurrentActivityIsTheLastResumedUntilItIsDestroyed() {
        // init runs before any activity is built, so the two activities created below are tracked.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), UnionActivityUtils.getInstance().getCurrentActivity());
        // Destroying an older activity leaves the current one unchanged.
        first.pause().stop().destroy();
        assertSame(second.get(), UnionActivityUtils.getInstance().getCurrentActivity());
        // Once the current activity is destroyed, none is reported, even though first was resumed
        // earlier.
        second.pause().stop().destroy();
        assertNull(UnionActivityUtils.getInstance().getCurrentActivity());
    }
}
