/*
 * Gson wrapper for a fee-save response whose result, errorCode and note keys are each parsed as a
 * StudentDetails object.
 */
package edu.dorlatra.lps.model;

import com.google.gson.annotations.SerializedName;

public class FeeSaveModel {
    @SerializedName("result")
    private StudentDetails result;

    public StudentDetails getResult() {
        return result;
    }

    public void setResult(StudentDetails result) {
        this.result = result;
    }

    public StudentDetails getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(StudentDetails errorCode) {
        this.errorCode = errorCode;
    }

    public StudentDetails getNote() {
        return note;
    }

    public void setNote(StudentDetails note) {
        this.note = note;
    }

    @SerializedName("errorCode")
    private StudentDetails errorCode;



    @SerializedName("note")
    private StudentDetails note;



}
