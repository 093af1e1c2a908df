/*
 * Gson data holder for one assignment record: each field maps to the JSON key named in its
 * @SerializedName and is exposed through a getter and setter, with no logic between them. Values
 * stay strings, so dates such as FromDate and ToDate are not parsed here, and an id sent as a JSON
 * number arrives as its digits.
 */
package edu.dorlatra.lps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Assignments {
    /**
     * Gson fills fields through reflection, so their declared order and placement between
     * accessors have no effect on binding.
     */
    @Expose
    @SerializedName("Assignment_Body")
    private String Assignment_Body;
    @Expose
    @SerializedName("ToDate")
    private String ToDate;
    @Expose
    @SerializedName("FromDate")
    private String FromDate;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    /**
     * CreatedDate and Created_Date bind separate keys; a response carrying only one of them leaves
     * the other getter returning null.
     */
    @Expose
    @SerializedName("CreatedDate")
    private String CreatedDate;

    public String getCreated_Date() {
        return Created_Date;
    }

    public void setCreated_Date(String created_Date) {
        Created_Date = created_Date;
    }

    @Expose
    @SerializedName("Created_Date")
    private String Created_Date;
    @Expose
    @SerializedName("Path_Name")
    private String Path_Name;
    @Expose
    @SerializedName("Assignment_Name")
    private String Assignment_Name;
    @Expose
    @SerializedName("M_Assignment_Id")
    private String M_Assignment_Id;
    @Expose
    @SerializedName("Subject_Name")
    private String Subject_Name;
    /**
     * Key matching is case-sensitive, so this binds "class_Name" with a lowercase c; a response
     * sending "Class_Name" would leave it null.
     */
    @Expose
    @SerializedName("class_Name")
    private String class_Name;

    public String getClass_Name() {
        return class_Name;
    }

    public void setClass_Name(String class_Name) {
        this.class_Name = class_Name;
    }

    public String getSubject_Name() {
        return Subject_Name;
    }

    public void setSubject_Name(String subject_Name) {
        Subject_Name = subject_Name;
    }

    public String getM_Assignment_Id() {
        return M_Assignment_Id;
    }

    public void setM_Assignment_Id(String m_Assignment_Id) {
        M_Assignment_Id = m_Assignment_Id;
    }

    public String getAssignment_Name() {
        return Assignment_Name;
    }

    public void setAssignment_Name(String assignment_Name) {
        Assignment_Name = assignment_Name;
    }

    public String getPath_Name() {
        return Path_Name;
    }

    public void setPath_Name(String path_Name) {
        Path_Name = path_Name;
    }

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

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }
}
