/*
 * Two integers read from a pay-check reply.
 */
package com.lordarex.sdk.platform;

import org.json.JSONObject;

/**
 * The game server's answer to a pay check.
 */
public class UCheckResult {
    private final int state;
    private final int supplyOrderNum;

    public UCheckResult(JSONObject json) {
        // optInt gives 0 for a missing or non-numeric field, so a reply without state reads as
        // state 0.
        state = json.optInt("state");
        supplyOrderNum = json.optInt("supplyOrderNum");
    }

    public int getState() {
        return state;
    }

    public int getSupplyOrderNum() {
        return supplyOrderNum;
    }
}
