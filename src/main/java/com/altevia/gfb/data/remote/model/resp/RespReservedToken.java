package com.altevia.gfb.data.remote.model.resp;

/**
 * Read-only token reply with a Base64 random code, a token value and a success flag. The flag
 * defaults to false when absent.
 */
public class RespReservedToken {

    private String randomCodeBase64;
    private String tokenValue;
    private boolean success;

    public String getRandomCodeBase64() {
        return randomCodeBase64;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public boolean isSuccess() {
        return success;
    }
}
