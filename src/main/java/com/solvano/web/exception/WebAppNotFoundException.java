/*
 * Checked exception thrown when no loaded web app has the requested id.
 */
package com.solvano.web.exception;

public class WebAppNotFoundException extends Exception {

    public WebAppNotFoundException() {
        super("No id, Web app not found!");
    }
}
