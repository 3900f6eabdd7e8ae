/*
 * Checks that UrlConfig keeps the chosen environment in static state read by its URL getters: the
 * pre call sets the flag and the pre base URL, and the prod call clears the flag and brings back
 * the prod base URL.
 */
package com.solvano.lib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The launcher's environment choice (general/chioce) switches every server URL through UrlConfig. */
public class UrlConfigTest {

    /**
     * Runs after each test so the static pre choice never leaks into later tests.
     */
    @After
    public void backToProd() {
        UrlConfig.useProdEnvironment();
    }

    @Test
    public void preEnvironmentSwitchesTheBaseUrlAndProdRestoresIt() {
        UrlConfig.usePreEnvironment();
        assertTrue(UrlConfig.usePreEnvironment);
        assertEquals("https://card-app-pre.example/", UrlConfig.getBaseUrl());
        assertEquals("https://card-esp.example/", UrlConfig.getShopUrl());

        UrlConfig.useProdEnvironment();
        assertFalse(UrlConfig.usePreEnvironment);
        assertEquals("https://card-app.example/", UrlConfig.getBaseUrl());
    }
}
