/*
 * Gson model of the student header in the fee answer. Each field is filled from the JSON key named
 * in its @SerializedName, and a key absent from the answer leaves that field and its getter null.
 */
package edu.dorlatra.lps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The student header of the fee answer.
 */
public class StudentDetails {

    /**
     * The key must match the server's spelling exactly, case included.
     */
    @Expose
    @SerializedName("StudentFullName")
    private String StudentFullName;

    @Expose
    @SerializedName("FatherName")
    private String FatherName;

    @Expose
    @SerializedName("ClassName")
    private String ClassName;

    @Expose
    @SerializedName("SectionName")
    private String SectionName;

    @Expose
    @SerializedName("BatchYearName")
    private String BatchYearName;

    public String getStudentFullName() {
        return StudentFullName;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getSectionName() {
        return SectionName;
    }

    public String getBatchYearName() {
        return BatchYearName;
    }
}
