/*
 * Fieldless event class whose instances hold no data.
 */
package com.solvano.lib.entity;

public class PhoneLoginIgnoreResumeEvent {
}
