/*
 * Local account record kept in the user table by UserDb and keyed by installId. The fields are
 * package-private so UserDb.getRecord can fill them straight from a cursor. save inserts or
 * updates the record through AppUtils.saveUser, and toString prints every field, the password
 * included.
 */
package net.zalvelix.signin.model;

import net.zalvelix.signin.api.AppUtils;

public class User implements IUser {
    /**
     * Key used for each UserDb lookup, update and delete.
     */
    String installId;
    String email;
    String name;
    String fullName;
    String passwd;
    String mobileNumber;
    String mobileCc;
    String address;
    String role;

    public User() {
    }

    /**
     * Short form that sets only the id, mobile and password; the other fields stay null. mobile
     * must be non-null for a new row, because the mobile column is NOT NULL.
     */
    public User(String installId, String mobile, String passwd) {
        this.installId = installId;
        this.mobileNumber = mobile;
        this.passwd = passwd;
    }

    public User(String installId, String email, String name, String fullname, String passwd, String mobile, String mobilecc, String address, String role) {
        this.installId = installId;
        this.email = email;
        this.name = name;
        this.fullName = fullname;
        this.passwd = passwd;
        this.mobileNumber = mobile;
        this.mobileCc = mobilecc;
        this.address = address;
        this.role = role;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getInstallId() {
        return installId;
    }

    /**
     * Returns the same value as getMobileNumber; UserDb reads the mobile column through this
     * getter.
     */
    public String getMobile() {
        return mobileNumber;
    }

    public String getMobileCc() {
        return mobileCc;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getRole() {
        return role;
    }

    /**
     * Compares exactly against "member", so role must be non-null. Any other role, including
     * "Member", returns false.
     */
    public boolean isMember() {
        return role.equals("member");
    }

    /**
     * Updates the row that already has this installId, or inserts a new row when none does.
     */
    public void save() {
        AppUtils.saveUser(this);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public void setMobileCc(String mobileCc) {
        this.mobileCc = mobileCc;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "User{" +
                "installId='" + installId + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", fullName='" + fullName + '\'' +
                ", passwd='" + passwd + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", mobileCc='" + mobileCc + '\'' +
                ", address='" + address + '\'' +
                ", role='" + role + '\'' +
                '}';
    }
}
