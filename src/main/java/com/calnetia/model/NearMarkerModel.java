/*
 * Carries the data for one nearby job marker (job number, HHID, company, date, contact list,
 * coordinates, distance, business partner name and destination) and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * remaining methods are plain accessors; only setJobNo changes its input, by trimming it.
 */
package com.calnetia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NearMarkerModel implements Parcelable {
    public NearMarkerModel() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them: four strings, the contact
     * list, three doubles, then three strings; moving one field on only one side shifts every
     * later value into the wrong field.
     */
    protected NearMarkerModel(Parcel in) {
        jobNo = in.readString();
        HHID = in.readString();
        CompanyID = in.readString();
        CurrentDate = in.readString();
        Contacts = in.createStringArrayList();
        Latitude = in.readDouble();
        Longitude = in.readDouble();
        Distance = in.readDouble();
        BPName = in.readString();
        DestinationAddress = in.readString();
        DestinationName = in.readString();
    } public static final Creator<NearMarkerModel> CREATOR = new Creator<NearMarkerModel>() {
        @Override
        public NearMarkerModel createFromParcel(Parcel in) {
            return new NearMarkerModel(in);
        }

        @Override
        public NearMarkerModel[] newArray(int size) {
            return new NearMarkerModel[size];
        }
    };
    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String destinationName) {
        DestinationName = destinationName;
    }

    public String getDestinationAddress() {
        return DestinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        DestinationAddress = destinationAddress;
    }

    public String getBPName() {
        return BPName;
    }

    public void setBPName(String BPName) {
        this.BPName = BPName;
    }

    private String BPName;
    private String DestinationAddress;
    private String DestinationName;
    public String getJobNo() {
        return jobNo;
    }

    /**
     * Surrounding whitespace is stripped, so " J001 " is stored as "J001"; a null argument throws
     * NullPointerException from trim().
     */
    public void setJobNo(String jobNo) {
        this.jobNo = jobNo.trim();
    }

    private String jobNo;

    public double getDistance() {
        return Distance;
    }


    private double Distance;
    private double Longitude;

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }



    private double Latitude;
    public List<String> getContacts() {
        return Contacts;
    }

    public void setContacts(List<String> contacts) {
        Contacts = contacts;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getHHID() {
        return HHID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }



    private String HHID;
    private String CompanyID;
    private String CurrentDate;
    private List<String> Contacts;

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobNo);
        dest.writeString(HHID);
        dest.writeString(CompanyID);
        dest.writeString(CurrentDate);
        // A null Contacts list is written as a null marker, and createStringArrayList then
        // restores it as null rather than as an empty list.
        dest.writeStringList(Contacts);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
        dest.writeDouble(Distance);
        dest.writeString(BPName);
        dest.writeString(DestinationAddress);
        dest.writeString(DestinationName);
    }
}
