/*
 * Gson data holder for one gallery item: JSON keys named by @SerializedName fill its string
 * fields, and an extra Bitmap slot is written and read through setvideomap and getvideomap.
 * Getters and setters only pass values through.
 */
package edu.dorlatra.lps.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class GalleryClass {

    /**
     * Path, File_Name and File_Base64 start as empty strings, and Gson builds the object through
     * its no-argument constructor, so a response that omits one of these keys leaves its getter
     * returning "" rather than null; the other fields start null.
     */
    @SerializedName("Path")
    private String Path = "";

    @SerializedName("File_Name")
    private String File_Name = "";

    @SerializedName("File_Base64")
    private String File_Base64 = "";

    /**
     * Description and Descriptions bind two different keys, as do CreatedDate and Created_Date
     * further down; each getter returns only what arrived under its own exact key.
     */
    @SerializedName("Description")
    private String Description;


    /**
     * The key spelling "M_CLass_Id" with capital L must match the server exactly, since Gson
     * compares names case-sensitively.
     */
    @SerializedName("M_CLass_Id")
    private String M_CLass_Id;

    @SerializedName("M_Section_Id")
    private String M_Section_Id;

    @SerializedName("Gallery_Type")
    private String Gallery_Type;

    @SerializedName("videomap")
    private Bitmap Videomap;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    @SerializedName("CreatedDate")
    private String CreatedDate;

    public Bitmap getvideomap() {
        return Videomap;
    }

    public void setvideomap(Bitmap videomap) {
        Videomap = videomap;
    }

 public String getT_Gallery_Id() {
        return T_Gallery_Id;
    }

    public void setT_Gallery_Id(String t_Gallery_Id) {
        T_Gallery_Id = t_Gallery_Id;
    }

    @SerializedName("T_Gallery_Id")
    private String T_Gallery_Id;

    public String getGallery_Type() {
        return Gallery_Type;
    }

    public void setGallery_Type(String gallery_Type) {
        Gallery_Type = gallery_Type;
    }



    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getFile_Name() {
        return File_Name;
    }

    public void setFile_Name(String file_Name) {
        File_Name = file_Name;
    }



    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getM_CLass_Id() {
        return M_CLass_Id;
    }

    public void setM_CLass_Id(String m_CLass_Id) {
        M_CLass_Id = m_CLass_Id;
    }

    public String getM_Section_Id() {
        return M_Section_Id;
    }

    public void setM_Section_Id(String m_Section_Id) {
        M_Section_Id = m_Section_Id;
    }



    public String getFile_Base64() {
        return File_Base64;
    }

    public void setFile_Base64(String file_Base64) {
        File_Base64 = file_Base64;
    }

    public String getDescriptions() {
        return Descriptions;
    }

    public void setDescriptions(String descriptions) {
        Descriptions = descriptions;
    }

    @SerializedName("Descriptions")
    private String Descriptions;

    public String getCreated_Date() {
        return Created_Date;
    }

    public void setCreated_Date(String created_Date) {
        Created_Date = created_Date;
    }

    @SerializedName("Created_Date")
    private String Created_Date;





}
