/*
 * Fieldless event class whose instances carry no data beyond their type.
 */
package com.solvano.lib.entity;

public class LoginSuccessEvent {
}
