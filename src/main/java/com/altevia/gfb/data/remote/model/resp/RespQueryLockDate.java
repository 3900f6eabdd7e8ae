/*
 * Empty response class; an instance of it exposes no values.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespQueryLockDate {
}
