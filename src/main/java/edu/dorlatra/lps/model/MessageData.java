/*
 * Gson data holder for one message: its text, creation date and creator come from the keys
 * "Message", "CreatedDate" and "Created_By", and plain getters read them back.
 */
package edu.dorlatra.lps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageData {

    @Expose
    @SerializedName("Message")
    private String Message;



    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }


    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    @Expose
    @SerializedName("CreatedDate")
    private String CreatedDate;
    @Expose
    @SerializedName("Created_By")
    private String created_by;

}
