/*
 * Camera entry parsed by Gson from a server Result. The DID key maps to did, while ipcpassword and
 * owned use their field names as JSON keys. AppUtils.saveIpcams passes each entry's id, name,
 * password and owned flag to saveCamera.
 */
package net.zalvelix.signin.model;

import com.google.gson.annotations.SerializedName;

public class IpcamData {
    @SerializedName("DID")
    private String did;

    private String name;
    private String ipcpassword;
    /**
     * Has no setter, so it is filled only by Gson from the reply.
     */
    private String owned;

    public IpcamData(String did, String name) {
        this.did = did;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDid() {
        return did;
    }

    public String getOwned() {
        return owned;
    }

    public String getPass() {
        return ipcpassword;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPass(String pass) {
        this.ipcpassword = pass;
    }

    @Override
    public String toString() {
        return "IpcamData{" +
                "did='" + did + '\'' +
                ", name='" + name + '\'' +
                ", ipcpassword='" + ipcpassword + '\'' +
                ", owned='" + owned + '\'' +
                '}';
    }
}
