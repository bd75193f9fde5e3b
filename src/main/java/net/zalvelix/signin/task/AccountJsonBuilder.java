/*
 * Builds the JSON request bodies that SignInPresenter and IpcamService send to the server, one
 * method per request. Every body starts with the install id from AppUtils.getInstallId(), and
 * several also read fields from the User held in the user field, so the builder must be made with
 * the user whose mobile, password or role the request needs. Each method creates a fresh
 * JSONObject, so one builder can produce several bodies. A JSONException is printed and swallowed,
 * and the caller still gets whatever keys were added before it.
 */
package net.zalvelix.signin.task;

import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.signin.model.IpcamData;
import net.zalvelix.signin.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountJsonBuilder {
    /**
     * Read at build time, not copied at construction, so setters called on this User before a
     * build method show up in that body.
     */
    User user;

    /**
     * A blank User suits only the methods that take every value as an argument, such as
     * buildDidJson, which IpcamService uses.
     */
    public AccountJsonBuilder() {
        this.user = new User();
    }

    public AccountJsonBuilder(User user) {
        this.user = user;
    }

    /**
     * Signup body with the full profile; org.json's put removes the key when the value is null, so
     * unset optional fields such as email or address are left out instead of sent as null.
     */
    JSONObject buildRegisterJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("InstID", AppUtils.getInstallId());
            jsonObject.put("email", user.getEmail());
            jsonObject.put("password", user.getPasswd());
            jsonObject.put("fullname", user.getFullName());
            jsonObject.put("mobile", user.getMobile());
            jsonObject.put("mobileCC", user.getMobileCc());
            jsonObject.put("address", user.getAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The mobile comes from the argument, not the user, so a password reset can target whatever
     * number was typed in.
     */
    JSONObject buildMobileJson(String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("InstID", AppUtils.getInstallId());
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same keys as buildCodeJson: install id, the user's mobile, and the code and token passed in;
     * verifyRegistration uses this one.
     */
    JSONObject buildVerifyJson(String code, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("InstID", AppUtils.getInstallId())
                    .put("mobile", user.getMobile())
                    .put("code", code)
                    .put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Null entries are skipped, so an array of three with a null middle entry yields an ipcam
     * array of two objects, each with DID, name and ipcpassword. The install id is added only
     * after the loop.
     */
    JSONObject buildIpcamListJson(IpcamData[] ipcamData) {
        JSONObject json = new JSONObject();
        JSONArray ipcam = new JSONArray();
        try {
            for (IpcamData ipcamDatum : ipcamData) {
                if (ipcamDatum != null) {
                    String did = ipcamDatum.getDid();
                    String name = ipcamDatum.getName();
                    String pass = ipcamDatum.getPass();
                    JSONObject jsonIpcam = new JSONObject();
                    jsonIpcam.put("DID", did);
                    jsonIpcam.put("name", name);
                    jsonIpcam.put("ipcpassword", pass);
                    ipcam.put(jsonIpcam);
                }
            }
            json.put("InstID", AppUtils.getInstallId())
                    .put("ipcam", ipcam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * SignInPresenter.login sets the user's mobile and password just before calling this.
     */
    JSONObject buildLoginJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("InstID", AppUtils.getInstallId());
            json.put("mobile", user.getMobile());
            json.put("password", user.getPasswd());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * DID plus the account's mobile, password and role; buildIpcamAddJson builds the same body
     * with a camera name added.
     */
    JSONObject buildIpcamJson(String did) {
        JSONObject json = new JSONObject();
        try {
            json.put("InstID", AppUtils.getInstallId())
                    .put("DID", did)
                    .put("mobile", user.getMobile())
                    .put("password", user.getPasswd())
                    .put("role", user.getRole());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    JSONObject buildCodeJson(String code, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("InstID", AppUtils.getInstallId())
                    .put("mobile", user.getMobile())
                    .put("code", code)
                    .put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Install id and the user's mobile only; requestSendVerification sends it.
     */
    JSONObject buildMobileQueryJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("InstID", AppUtils.getInstallId());
            json.put("mobile", user.getMobile());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same two keys as buildDidOnlyJson, install id and DID, and nothing from the user.
     */
    JSONObject buildDidJson(String did) {
        JSONObject json = new JSONObject();
        try {
            json.put("InstID", AppUtils.getInstallId())
                    .put("DID", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    JSONObject buildIpcamAddJson(String did, String name) {
        JSONObject json = new JSONObject();
        try {
            json.put("InstID", AppUtils.getInstallId())
                    .put("DID", did)
                    .put("name", name)
                    .put("mobile", user.getMobile())
                    .put("password", user.getPasswd())
                    .put("role", user.getRole());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    JSONObject buildDidOnlyJson(String did) {
        JSONObject json = new JSONObject();
        try {
            json.put("InstID", AppUtils.getInstallId())
                    .put("DID", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
