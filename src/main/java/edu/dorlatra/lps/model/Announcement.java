/*
 * Gson data holder for one announcement or notification record sent by the server. Each field is
 * bound to a JSON key through @SerializedName and read back through its getter, with setters for
 * building or changing an instance by hand. All values are kept as strings; Gson's string adapter
 * also accepts JSON numbers and booleans, so a numeric id such as 12 arrives as "12".
 */
package edu.dorlatra.lps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Announcement {
    @Expose
    @SerializedName("M_CLass_Id")
    private String M_CLass_Id;
    @Expose
    @SerializedName("M_Section_Id")
    private String M_Section_Id;
    /**
     * Created_Date and CreatedDate below bind two distinct JSON keys; each is filled only when the
     * server sends that exact key, and the other stays null.
     */
    @Expose
    @SerializedName("Created_Date")
    private String Created_Date;
    @Expose
    @SerializedName("CreatedDate")
    private String CreatedDate;
    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
    @Expose
    @SerializedName("Descriptions")
    private String Descriptions;
    @Expose
    @SerializedName("Message_From")
    private String Message_From;
    public String getMessage_From() {
        return Message_From;
    }

    public void setMessage_From(String message_From) {
        Message_From = message_From;
    }

    @Expose
    @SerializedName("Assignment_Body")
    private String Assignment_Body;
    @Expose
    @SerializedName("ToDate")
    private String ToDate;
    @Expose
    @SerializedName("Path_Name")
    private String Path_Name;
    /**
     * File_Base64 carries file content as text exactly as received; nothing in this class decodes
     * it.
     */
    @Expose
    @SerializedName("File_Base64")
    private String File_Base64;
    @Expose
    @SerializedName("T_Notification_Id")
    private String T_Notification_Id;
    /**
     * Notification and Descriptions are separate keys with no link between them, so a getter
     * returns null when its own key is absent even if the other is present.
     */
    @Expose
    @SerializedName("Notification")
    private String Notification;

    public String getAssignment_Body() {
        return Assignment_Body;
    }

    public void setAssignment_Body(String assignment_Body) {
        Assignment_Body = assignment_Body;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getM_Section_Id() {
        return M_Section_Id;
    }

    public void setM_Section_Id(String m_Section_Id) {
        M_Section_Id = m_Section_Id;
    }

    public String getM_CLass_Id() {
        return M_CLass_Id;
    }

    public void setM_CLass_Id(String m_CLass_Id) {
        M_CLass_Id = m_CLass_Id;
    }

    public String getPath_Name() {
        return Path_Name;
    }

    public void setPath_Name(String path_Name) {
        Path_Name = path_Name;
    }

    public String getDescriptions() {
        return Descriptions;
    }

    public void setDescriptions(String descriptions) {
        Descriptions = descriptions;
    }

    public String getT_Notification_Id() {
        return T_Notification_Id;
    }

    public void setT_Notification_Id(String t_Notification_Id) {
        T_Notification_Id = t_Notification_Id;
    }

    public String getCreated_Date() {
        return Created_Date;
    }

    public void setCreated_Date(String created_Date) {
        Created_Date = created_Date;
    }

    public String getNotification() {
        return Notification;
    }

    public void setNotification(String notification) {
        Notification = notification;
    }

    public String getFile_Base64() {
        return File_Base64;
    }

    public void setFile_Base64(String file_Base64) {
        File_Base64 = file_Base64;
    }
}
