package edu.dorlatra.lps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The fee answer: the student's header, the installments and the partial fee heads. A student
 * with none of either gets null there.
 */
public class StudentFeeDetails {

    @Expose
    @SerializedName("StudentDetail")
    private StudentDetails StudentDetail;

    @Expose
    @SerializedName("InstallmentDetail")
    private List<InstallmentDetail> InstallmentDetail;

    @Expose
    @SerializedName("PartialDetail")
    private List<PartialPayment> PartialDetail;

    public StudentDetails getStudentDetail() {
        return StudentDetail;
    }

    public List<InstallmentDetail> getInstallmentDetail() {
        return InstallmentDetail;
    }

    public List<PartialPayment> getPartialDetail() {
        return PartialDetail;
    }
}
