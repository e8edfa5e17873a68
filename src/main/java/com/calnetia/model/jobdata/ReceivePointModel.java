/*
 * Holds a receiving location with the same fields as DeliveryPointModel, but private and
 * Parcelable, so it can be passed between Android components in an Intent or Bundle. writeToParcel
 * and the Parcel constructor must handle fields in the same order: Lng, Name, Radius, Address,
 * Lat.
 */
package com.calnetia.model.jobdata;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceivePointModel implements Parcelable {
    private double Lng;
    private String Name;
    private int Radius;
    private String Address;
    private double Lat;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument one, and
     * plain construction via new ReceivePointModel() would no longer compile.
     */
    public ReceivePointModel() {
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setRadius(int Radius) {
        this.Radius = Radius;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLng() {
        return Lng;
    }

    public String getName() {
        Name = Name == null ? "" : Name;
        return Name;
    }

    public int getRadius() {
        return Radius;
    }

    public String getAddress() {
        Address = Address == null ? "" : Address;
        return Address;
    }

    public double getLat() {
        return Lat;
    }

    /**
     * Android looks up a public static field named exactly CREATOR to rebuild instances. newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Creator<ReceivePointModel> CREATOR = new Creator<ReceivePointModel>() {
        @Override
        public ReceivePointModel createFromParcel(Parcel in) {
            return new ReceivePointModel(in);
        }

        @Override
        public ReceivePointModel[] newArray(int size) {
            return new ReceivePointModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero flags that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names, so this order is the only thing that maps values back. Null
        // names or addresses are written as null and read back as null, so getName and getAddress
        // still turn them into "" after unparceling.
        dest.writeDouble(Lng);
        dest.writeString(Name);
        dest.writeInt(Radius);
        dest.writeString(Address);
        dest.writeDouble(Lat);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two reads would assign bytes meant
     * for one field to another and silently corrupt the values.
     */
    protected ReceivePointModel(Parcel in) {
        Lng = in.readDouble();
        Name = in.readString();
        Radius = in.readInt();
        Address = in.readString();
        Lat = in.readDouble();
    }
}
