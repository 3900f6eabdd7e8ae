/*
 * Empty request class; an instance of it has no state to send.
 */
package com.altevia.gfb.data.remote.model.req;

public class ReqRegisterCI {
}
