/*
 * Holds a contact ID with the old and new passwords for a password change; the setters store
 * values exactly as given, with no trimming or checks.
 */
package com.calnetia.model;

public class ChangePasswordModel {

    private String ContactID;
    private String OldPassword;
    private String NewPassword;

    public String getContactID(){
        return this.ContactID;
    }
    public void setContactID(String ContactID){
        this.ContactID = ContactID;
    }

    public String getOldPassword(){
        return this.OldPassword;
    }
    public void setOldPassword(String OldPassword){
        this.OldPassword = OldPassword;
    }

    /**
     * Returns whatever was last set, or null if the setter was never called.
     */
    public String getNewPassword(){
        return this.NewPassword;
    }
    public void setNewPassword(String NewPassword){
        this.NewPassword = NewPassword;
    }

}
