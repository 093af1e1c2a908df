/*
 * Holds a paid fee installment with the same fields, keys and accessors as InstallmentDetail, kept
 * as a separate type. Term name, meta-data id and the amount with fine and concession are bound
 * from JSON, and a status string travels with them. Values stay as the server's text, so "1500.00"
 * remains a string until a caller parses it.
 */
package edu.dorlatra.lps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallmentDetailPaid {

    @Expose
    @SerializedName("M_Fee_Meta_Data_Id")
    private String M_Fee_Meta_Data_Id;


    @Expose
    @SerializedName("Payment_Term_Name")
    private String Payment_Term_Name;

    @Expose
    @SerializedName("Payment_Amount_With_Fine_Consession")
    private String Payment_Amount_With_Fine_Consession;
    private String Payment_status;



    public String getM_Fee_Meta_Data_Id() {
        return M_Fee_Meta_Data_Id;
    }

    public void setM_Fee_Meta_Data_Id(String m_Fee_Meta_Data_Id) {
        M_Fee_Meta_Data_Id = m_Fee_Meta_Data_Id;
    }

    public String getPayment_Term_Name() {
        return Payment_Term_Name;
    }

    public void setPayment_Term_Name(String payment_Term_Name) {
        Payment_Term_Name = payment_Term_Name;
    }



    public String getPayment_Amount_With_Fine_Consession() {
        return Payment_Amount_With_Fine_Consession;
    }

    public void setPayment_Amount_With_Fine_Consession(String payment_Amount_With_Fine_Consession) {
        Payment_Amount_With_Fine_Consession = payment_Amount_With_Fine_Consession;
    }


    public String getPayment_status() {
        return Payment_status;
    }

    public void setPayment_status(String payment_status) {
        Payment_status = payment_status;
    }



}
