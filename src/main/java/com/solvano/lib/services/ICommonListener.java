/*
 * Generic callback: onSuccess carries a result of type T, and onFailure carries an Exception.
 */
package com.solvano.lib.services;

public interface ICommonListener<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
}
