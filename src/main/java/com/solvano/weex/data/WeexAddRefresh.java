/*
 * Empty class with no fields, methods or behavior of its own.
 */
package com.solvano.weex.data;

public class WeexAddRefresh {

}
