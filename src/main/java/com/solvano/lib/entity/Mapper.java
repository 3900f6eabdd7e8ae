/*
 * Contract for an object that converts itself into a Dest value through map().
 */
package com.solvano.lib.entity;

public interface Mapper<Dest> {

    public Dest map();

}
