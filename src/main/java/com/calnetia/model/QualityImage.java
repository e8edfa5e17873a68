/*
 * Gives the image quality values for job and item photos. Stored preferences come first; otherwise
 * a default from the login's company group is used.
 */
package com.calnetia.model;

import android.content.Context;
import android.content.SharedPreferences;

public class QualityImage {

    private int JobQuality;
    private int ItemQuality;
    private int ImgJobValue = 30 ;// Default Value
    private int ImgItemValue = 30 ;// Default Value
    private Context context ;
    private SharedPreferences sharedPreferences ;
    public QualityImage(Context context) {
                this.context = context ;
        LoginModel loginModel = new LoginModel(context);
        String CompanyGroup =  loginModel.getU_CompanyGroup() ;
        // A case-insensitive match on "TOA" sets both defaults to 100, and any other group gets
        // 30.
        if(CompanyGroup.equalsIgnoreCase("TOA"))
        {
            ImgJobValue = 100 ;
            ImgItemValue = 100 ;
        }
        else {
            ImgJobValue = 30 ;
            ImgItemValue = 30 ;
        }
    }

    public int getJobQuality() {

        // The stored "ImageJob" value wins whenever it exists. Each call reloads it, replacing
        // anything given to setJobQuality.
        JobQuality = getSharedPreferences().getInt("ImageJob", ImgJobValue);
        return JobQuality ;
    }

    public void setJobQuality(int jobQuality) {
        JobQuality = jobQuality;
    }

    public int getItemQuality() {
        // Same rule as the job value, read from the "ImageItem" key.
        ItemQuality = getSharedPreferences().getInt("ImageItem", ImgItemValue);
        return ItemQuality ;
    }

    public void setItemQuality(int itemQuality) {
        ItemQuality = itemQuality;
    }

    public SharedPreferences getSharedPreferences() {
        // Fetches the "ImageOption" preferences again on every call, replacing any instance given
        // to the setter.
        sharedPreferences = context.getSharedPreferences("ImageOption", Context.MODE_PRIVATE);
        return sharedPreferences ;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

}
