/*
 * Camera push-status record whose id is serialized under the DID key. pushStatus has no setter, so
 * a constructed instance reports 0 unless Gson sets it.
 */
package net.zalvelix.signin.model;

import com.google.gson.annotations.SerializedName;

public class IpcamStatus {
    @SerializedName("DID")
    private String did;

    private int pushStatus = 0;

    public IpcamStatus(String did) {
        this.did = did;
    }

    public String getDid() {
        return did;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    @Override
    public String toString() {
        return "IpcamStatus{" +
                "did='" + did + '\'' +
                ", pushStatus='" + pushStatus + '\'' +
                '}';
    }
}
