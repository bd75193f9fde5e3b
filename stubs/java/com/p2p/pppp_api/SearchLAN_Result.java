/*
 * Stand-in of the vendor P2P SDK's LAN search result (see PPPP_APIs): one device found.
 */
package com.p2p.pppp_api;

public class SearchLAN_Result {
    private final String devId;

    SearchLAN_Result(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
