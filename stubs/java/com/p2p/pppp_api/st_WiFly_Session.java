/*
 * Stand-in of the vendor P2P SDK's session info (see PPPP_APIs): how the session is carried.
 */
package com.p2p.pppp_api;

public class st_WiFly_Session {
    /** 0 P2P, 1 relay. */
    int mode;

    public int getMode() {
        return mode;
    }
}
