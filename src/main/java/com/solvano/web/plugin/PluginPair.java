/*
 * Holds one plugins.json entry: a plugin class name and its tag.
 */
package com.solvano.web.plugin;

public class PluginPair {
    String className;
    String tag;
}
