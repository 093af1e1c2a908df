/*
 * Gson data holder for a signed-in person's profile as returned by the server: identity and role,
 * student details, contact and address lines, and the class, section, stream, semester, batch year
 * and institute ids. Each field maps to the exact JSON key in its @SerializedName, and its getter
 * and setter pass the value through unchanged, so callers read the parsed profile through the
 * getters after Gson fills it. All values are strings; Gson also accepts numbers for them, so an
 * id sent as 7 reads back as "7".
 */
package edu.dorlatra.lps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignupData {

    /**
     * Key "Role_name" ends in a lowercase "name"; Gson matches keys case-sensitively, so a
     * response spelling it "Role_Name" would leave this null.
     */
    @Expose
    @SerializedName("Role_name")
    private String Role_name;

    /**
     * M_Role_Id is kept as text, so comparing it with a role number needs a string compare or an
     * explicit parse: "2".equals(2) is false.
     */
    @Expose
    @SerializedName("M_Role_Id")
    private String M_Role_Id;
    @Expose
    @SerializedName("Gender")
    private String Gender;
    @Expose
    @SerializedName("Father_Name")
    private String Father_Name;

    public String getLocal_Address_Line_1() {
        return Local_Address_Line_1;
    }

    public void setLocal_Address_Line_1(String local_Address_Line_1) {
        Local_Address_Line_1 = local_Address_Line_1;
    }

    public String getLocal_Address_Line_2() {
        return Local_Address_Line_2;
    }

    public void setLocal_Address_Line_2(String local_Address_Line_2) {
        Local_Address_Line_2 = local_Address_Line_2;
    }

    /**
     * The two address lines come from separate keys and are never joined here; a caller showing a
     * full address must combine them and handle either being null.
     */
    @Expose
    @SerializedName("Local_Address_Line_1")
    private String Local_Address_Line_1;
    @Expose
    @SerializedName("Local_Address_Line_2")
    private String Local_Address_Line_2;
    @Expose
    @SerializedName("Blood_Group")
    private String Blood_Group;

    /**
     * Date_of_Birth and DOB further down bind two distinct keys with no link between them; each
     * getter returns only what came under its own key.
     */
    @Expose
    @SerializedName("Date_of_Birth")
    private String Date_of_Birth;
    /**
     * Mobile is a string, so a value sent as JSON text keeps any leading zeros or plus sign, while
     * a JSON number cannot carry leading zeros at all.
     */
    @Expose
    @SerializedName("Mobile")
    private String Mobile;

    @Expose
    @SerializedName("Class_Name")
    private String Class_Name;


    public String getStudent_Image() {
        return Student_Image;
    }

    public void setStudent_Image(String student_Image) {
        Student_Image = student_Image;
    }

    /**
     * Student_Image is kept as the raw string received; nothing here loads or decodes it.
     */
    @Expose
    @SerializedName("Student_Image")
    private String Student_Image;

    @Expose
    @SerializedName("DOB")
    private String DOB;

    /**
     * Student_User_Name, Student_Name and Person_Name are three independent keys; filling one does
     * not fill the others.
     */
    @Expose
    @SerializedName("Student_User_Name")
    private String Student_User_Name;



    @Expose
    @SerializedName("Student_Name")
    private String Student_Name;


    public String getT_Person_detail_Id() {
        return T_Person_detail_Id;
    }

    public void setT_Person_detail_Id(String t_Person_detail_Id) {
        T_Person_detail_Id = t_Person_detail_Id;
    }

    @Expose
    @SerializedName("T_Person_detail_Id")
    private String T_Person_detail_Id;



    public String getEnrollment_Reg_No() {
        return Enrollment_Reg_No;
    }

    public void setEnrollment_Reg_No(String enrollment_Reg_No) {
        Enrollment_Reg_No = enrollment_Reg_No;
    }

    /**
     * Enrollment_Reg_No and Registration_No bind different keys and are never reconciled in this
     * class.
     */
    @Expose
    @SerializedName("Enrollment_Reg_No")
    private String Enrollment_Reg_No;

    public String getInstitute_Name() {
        return Institute_Name;
    }

    public void setInstitute_Name(String institute_Name) {
        Institute_Name = institute_Name;
    }

    public String getRegistration_No() {
        return Registration_No;
    }

    public void setRegistration_No(String registration_No) {
        Registration_No = registration_No;
    }

    public String getPerson_Name() {
        return Person_Name;
    }

    public void setPerson_Name(String person_Name) {
        Person_Name = person_Name;
    }


    @Expose
    @SerializedName("Person_Name")
    private String Person_Name;

    @Expose
    @SerializedName("Registration_No")
    private String Registration_No;

    @Expose
    @SerializedName("Institute_Name")
    private String Institute_Name;



    @Expose
    @SerializedName("Roll_Number")
    private String Roll_Number;
    /**
     * The ids from here through M_Institute_Detail_Id are plain strings with no validation; a
     * missing key leaves the getter returning null rather than a default.
     */
    @Expose
    @SerializedName("M_Stream_Id")
    private String M_Stream_Id;
    @Expose
    @SerializedName("M_Section_Id")
    private String M_Section_Id;
    @Expose
    @SerializedName("Section_Name")
    private String Section_Name;

    public String getM_Class_Id() {
        return M_Class_Id;
    }

    public void setM_Class_Id(String m_Class_Id) {
        M_Class_Id = m_Class_Id;
    }

    public String getM_Stream_Id() {
        return M_Stream_Id;
    }

    public void setM_Stream_Id(String m_Stream_Id) {
        M_Stream_Id = m_Stream_Id;
    }

    public String getM_Section_Id() {
        return M_Section_Id;
    }

    public void setM_Section_Id(String m_Section_Id) {
        M_Section_Id = m_Section_Id;
    }

    public String getM_Semester_Id() {
        return M_Semester_Id;
    }

    public void setM_Semester_Id(String m_Semester_Id) {
        M_Semester_Id = m_Semester_Id;
    }

    public String getM_Batch_Year_Id() {
        return M_Batch_Year_Id;
    }

    public void setM_Batch_Year_Id(String m_Batch_Year_Id) {
        M_Batch_Year_Id = m_Batch_Year_Id;
    }

    /**
     * Key "M_Class_Id" here uses a lowercase l, unlike "M_CLass_Id" in Announcement and
     * GalleryClass; because Gson compares keys exactly, each model binds only the spelling its own
     * annotation names.
     */
    @Expose
    @SerializedName("M_Class_Id")
    private String M_Class_Id;
    @Expose
    @SerializedName("M_Semester_Id")
    private String M_Semester_Id;
    @Expose
    @SerializedName("M_Batch_Year_Id")
    private String M_Batch_Year_Id;

    public String getM_Institute_Detail_Id() {
        return M_Institute_Detail_Id;
    }

    public void setM_Institute_Detail_Id(String m_Institute_Detail_Id) {
        M_Institute_Detail_Id = m_Institute_Detail_Id;
    }

    @Expose
    @SerializedName("M_Institute_Detail_Id")
    private String M_Institute_Detail_Id;

    public String getRole_name() {
        return Role_name;
    }

    public void setRole_name(String role_name) {
        Role_name = role_name;
    }



    public String getM_User_Login_Id() {
        return M_User_Login_Id;
    }

    public void setM_User_Login_Id(String m_User_Login_Id) {
        M_User_Login_Id = m_User_Login_Id;
    }

    /**
     * M_User_Login_Id is bound like the others even though it sits after its accessors; Gson finds
     * fields by reflection, so placement in the file has no effect.
     */
    @Expose
    @SerializedName("M_User_Login_Id")
    private String M_User_Login_Id;


    public String getM_Role_Id() {
        return M_Role_Id;
    }

    public void setM_Role_Id(String m_Role_Id) {
        M_Role_Id = m_Role_Id;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }



    public String getBlood_Group() {
        return Blood_Group;
    }

    public void setBlood_Group(String blood_Group) {
        Blood_Group = blood_Group;
    }

    public String getDate_of_Birth() {
        return Date_of_Birth;
    }

    public void setDate_of_Birth(String date_of_Birth) {
        Date_of_Birth = date_of_Birth;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }




    public String getRoll_Number() {
        return Roll_Number;
    }

    public void setRoll_Number(String roll_Number) {
        Roll_Number = roll_Number;
    }



    public String getSection_Name() {
        return Section_Name;
    }

    public void setSection_Name(String section_Name) {
        Section_Name = section_Name;
    }

    public String getClass_Name() {
        return Class_Name;
    }

    public void setClass_Name(String class_Name) {
        Class_Name = class_Name;
    }


    public String getFather_Name() {
        return Father_Name;
    }

    public void setFather_Name(String father_Name) {
        Father_Name = father_Name;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }



    public String getStudent_Name() {
        return Student_Name;
    }

    public void setStudent_Name(String student_Name) {
        Student_Name = student_Name;
    }

    public String getStudent_User_Name() {
        return Student_User_Name;
    }

    public void setStudent_User_Name(String student_User_Name) {
        Student_User_Name = student_User_Name;
    }
}
