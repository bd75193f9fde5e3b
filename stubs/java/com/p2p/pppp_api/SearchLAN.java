/*
 * Stand-in of the vendor P2P SDK's LAN search (see PPPP_APIs): asks the stand-in device at the
 * "p2p.server" address which DIDs it serves.
 */
package com.p2p.pppp_api;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

public class SearchLAN {

    /** count[0] comes back as the number of devices found; waitSeconds bounds the wait. */
    public static SearchLAN_Result[] searchLAN(int[] count, int waitSeconds) {
        count[0] = 0;
        Socket socket = new Socket();
        try {
            socket.connect(PPPP_APIs.serverAddress(), waitSeconds * 1000);
            socket.setSoTimeout(waitSeconds * 1000);
            PPPP_APIs.writeFrame(socket.getOutputStream(), PPPP_APIs.SEARCH, new byte[0], 0);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            in.readUnsignedByte();
            byte[] list = new byte[PPPP_APIs.readInt(in)];
            in.readFully(list);
            String text = new String(list, "UTF-8");
            String[] dids = text.isEmpty() ? new String[0] : text.split("\n");
            SearchLAN_Result[] results = new SearchLAN_Result[dids.length];
            for (int i = 0; i < dids.length; i++) {
                results[i] = new SearchLAN_Result(dids[i]);
            }
            count[0] = results.length;
            return results;
        } catch (IOException e) {
            return new SearchLAN_Result[0];
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
