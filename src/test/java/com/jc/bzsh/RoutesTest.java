/*
 * Loads ARouter's generated root table for the app through reflection and expands each group into
 * one path-to-RouteMeta map. It then navigates to every activity, fragment and provider route from
 * a plain Robolectric activity. The class reached is compared with the route's destination. reach
 * decides what was reached: an intent captured by Robolectric, or else the object that navigation
 * returned. Mismatches are gathered and asserted together, so one failing run lists every wrong
 * route.
 */
package com.jc.bzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The routes App.onCreate registers through ARouter.init: every path of the generated route
 * tables reaches its class by ARouter.build(path).navigation().
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /** Every route of the build's generated tables, by path. */
    private static Map<String, RouteMeta> routeTable() throws Exception {
        // A TreeMap keeps the groups sorted by name, so they are loaded in the same order each
        // run.
        Map<String, Class<? extends IRouteGroup>> groups = new TreeMap<>();
        ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app")
                .getDeclaredConstructor().newInstance()).loadInto(groups);
        // Sorted by path, so routes are visited, and wrong ones reported, in a stable order.
        Map<String, RouteMeta> routes = new TreeMap<>();
        for (Class<? extends IRouteGroup> group : groups.values()) {
            group.getDeclaredConstructor().newInstance().loadInto(routes);
        }
        return routes;
    }

    /** The class that navigating to the path reaches: the started screen, or the built object. */
    private static Class<?> reach(Activity from, String path) {
        Object built = ARouter.getInstance().build(path).navigation(from);
        // The start may be recorded on the application's shadow or on the activity's, so both are
        // read. Reading consumes the intent, so the next route never sees this one's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(from).getNextStartedActivity();
        }
        if (started != null) {
            // A route that starts an activity must not also return an object.
            assertTrue(path + " started an activity and built " + built, built == null);
            try {
                // This expects the intent to name its component; an intent without one would throw
                // here.
                return Class.forName(started.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull(path + " reaches nothing", built);
        // For fragment and provider routes, the reached class is that of the returned object.
        return built.getClass();
    }

    @Test
    public void everyRouteOfTheBuildReachesItsClass() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, RouteMeta> routes = routeTable();
        // Without this, an empty or unloaded table would pass with nothing checked.
        assertFalse(routes.isEmpty());
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            RouteMeta meta = route.getValue();
            // Routes of any other type are skipped.
            if (meta.getType() == RouteType.ACTIVITY || meta.getType() == RouteType.FRAGMENT
                    || meta.getType() == RouteType.PROVIDER) {
                Class<?> reached = reach(from, route.getKey());
                // Classes are compared by identity, so reaching a subclass of the destination
                // counts as wrong.
                if (reached != meta.getDestination()) {
                    wrong.add(route.getKey() + " -> " + reached.getName());
                }
            }
        }
        // Comparing with an empty list makes a failure print every wrong route at once.
        assertEquals(new ArrayList<String>(), wrong);
    }
}
