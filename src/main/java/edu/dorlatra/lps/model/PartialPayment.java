/*
 * Gson data holder for one partial fee line: a relation id, a name, the amount, the paid amount
 * and the remaining amount, each read from its own JSON key and returned as text. No relation
 * between the three amounts is computed or enforced here, so Remaining_Amount is never derived
 * from Amount and Paid_Amount in this class.
 */
package edu.dorlatra.lps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartialPayment {

    @Expose
    @SerializedName("Paid_Amount")
    private String Paid_Amount;

    public String getPaid_Amount() {
        return Paid_Amount;
    }

    public void setPaid_Amount(String paid_Amount) {
        Paid_Amount = paid_Amount;
    }

    public String getRemaining_Amount() {
        return Remaining_Amount;
    }

    public void setRemaining_Amount(String remaining_Amount) {
        Remaining_Amount = remaining_Amount;
    }

    @Expose
    @SerializedName("M_Fee_Head_Partial_Relation_Id")
    private String M_Fee_Head_Partial_Relation_Id;

    @Expose
    @SerializedName("Remaining_Amount")
    private String Remaining_Amount;

    public String getFee_Head_Partial_Name() {
        return Fee_Head_Partial_Name;
    }

    public void setFee_Head_Partial_Name(String fee_Head_Partial_Name) {
        Fee_Head_Partial_Name = fee_Head_Partial_Name;
    }

    public String getM_Fee_Head_Partial_Relation_Id() {
        return M_Fee_Head_Partial_Relation_Id;
    }

    public void setM_Fee_Head_Partial_Relation_Id(String m_Fee_Head_Partial_Relation_Id) {
        M_Fee_Head_Partial_Relation_Id = m_Fee_Head_Partial_Relation_Id;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    @Expose
    @SerializedName("Fee_Head_Partial_Name")
    private String Fee_Head_Partial_Name;
    @Expose
    @SerializedName("Amount")
    private String Amount;


}
