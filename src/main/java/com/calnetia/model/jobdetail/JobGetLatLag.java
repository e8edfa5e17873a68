package com.calnetia.model.jobdetail;

/**
 * A job's point for the automatic check-out: job number, latitude (lat), longitude (lag) and
 * radius in metres, kept as the strings the database holds, with the job's status.
 */
public class JobGetLatLag {
    /**
     * The values are strings as the database holds them. Parse them before doing any arithmetic.
     */
    private String jobNo;
    private String lat;
    /**
     * lag holds the longitude.
     */
    private String lag;
    /**
     * A radius of "100" means 100 metres. Parse it before comparing it with a distance.
     */
    private String radius;
    private String status;

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLag() {
        return lag;
    }

    public void setLag(String lag) {
        this.lag = lag;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
