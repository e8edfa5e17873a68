/*
 * Generic response envelope: success, message, refcode and total sit beside a payload of type T.
 * DataHub is a nested record for one hub. It has the same field names and types as GetHub, but
 * keeps them private behind paired setXxxM and getXxxM accessors that only store and return
 * values. Nothing links total to the payload and no field is checked, so a caller sets each part
 * itself.
 */
package com.calnetia.model;

/**
 * T is left open, so the same envelope can carry a single DataHub, a list of them or any other
 * payload; getDatas returns it typed, with no cast.
 */
public class GetHubModel<T> {
    /**
     * success and message are independent; nothing requires a message when success is false.
     */
    private boolean success;
    private String message;
    private String refcode;
    /**
     * Stored as given; it is not derived from or checked against datas, so it may differ from the
     * payload's size.
     */
    private int total;
    /**
     * Null until setDatas is called.
     */
    private T datas;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRefcode() {
        return refcode;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    /**
     * Static, so it is created without an outer instance, as in new GetHubModel.DataHub().
     */
    public static class DataHub {
        private String poiid;
        private String name;
        private String type;
        private String subtype;
        /**
         * Coordinates are float here, as in GetHub. Copying them into GetHubAdapter's double
         * fields widens without a cast but adds no precision.
         */
        private float lat;
        private float lng;
        private String createby;
        private DateTime createdate;
        private String bpcode;
        private String branchcode;
        private boolean isapprove;
        private String addrno;
        private String street;
        private String subdistrict;
        private String district;
        private String province;
        private String country;
        private String zipcode;
        private int radius;
        private boolean isdefault;
        private boolean isactive;
        private boolean activestate;
        /**
         * Capitalised unlike its siblings; it is reached only through setIsVerifyM and
         * getIsVerifyM.
         */
        private boolean IsVerify;
        /**
         * servicetime is a free string with no format enforced here.
         */
        private String servicetime;
        private float distance;

        public void setPoiidM(String _poiid) {
            this.poiid = _poiid;
        }

        public String getPoiidM() {
            return this.poiid;
        }

        public void setNameM(String _name) {
            this.name = _name;
        }

        public String getNameM() {
            return this.name;
        }

        public void setTypeM(String _type) {
            this.type = _type;
        }

        public String getTypeM() {
            return this.type;
        }

        public void setCreatebyM(String _createby) {
            this.createby = _createby;
        }

        public String getCreatebyM() {
            return this.createby;
        }

        public void setSubtypeM(String _subtype) {
            this.subtype = _subtype;
        }
        public String getSubtypeM() { return this.subtype; }

        public void setLatM(float _lat) {
            this.lat = _lat;
        }

        public float getLatM() {
            return this.lat;
        }

        public void setLngM(float _lng) {
            this.lng = _lng;
        }

        public float getLngM() {
            return this.lng;
        }

        public void setCreatedateM(DateTime _createdate) {
            this.createdate = _createdate;
        }

        public DateTime getCreatedateM() {
            return this.createdate;
        }

        public void setIsapproveM(boolean _isapprove) {
            this.isapprove = _isapprove;
        }

        /**
         * Boolean fields use get-prefixed accessors rather than is, so getIsapproveM,
         * getIsdefaultM, getIsactiveM, getActivestateM and getIsVerifyM return them.
         */
        public boolean getIsapproveM() {
            return this.isapprove;
        }

        public void setBpcodeM(String _bpcode) { this.bpcode = _bpcode; }

        public String getBpcodeM() {
            return this.bpcode;
        }

        public void setBranchcodeM(String _branchcode) {
            this.branchcode = _branchcode;
        }

        public String getBranchcodeM() {
            return this.branchcode;
        }

        public void setAddrnoM(String _addrno) { this.addrno = _addrno; }

        public String getAddrnoM() {
            return this.addrno;
        }

        public void setStreetM(String _street) {
            this.street = _street;
        }

        public String getStreetM() {
            return this.street;
        }

        public void setSubdistrictM(String _subdistrict) {
            this.subdistrict = _subdistrict;
        }

        public String getSubdistrictM() {
            return this.subdistrict;
        }

        public void setDistrictM(String _district) {
            this.district = _district;
        }

        public String getDistrictM() {
            return this.district;
        }

        public void setProvinceM(String _province) {
            this.province = _province;
        }

        public String getProvinceM() {
            return this.province;
        }

        public void setZipcodeM(String _zipcode) {
            this.zipcode = _zipcode;
        }

        public String getZipcodeM() {
            return this.zipcode;
        }

        public void setCountryM(String _country) {
            this.country = _country;
        }

        public String getCountryM() {
            return this.country;
        }

        public void setRadiusM(int _radius) {
            this.radius = _radius;
        }

        /**
         * Spelled with a lower-case r, unlike the other accessors, so callers must use getradiusM
         * exactly.
         */
        public int getradiusM() {
            return this.radius;
        }

        public void setIsdefaultM(boolean _isdefault) {
            this.isdefault = _isdefault;
        }

        public boolean getIsdefaultM() {
            return this.isdefault;
        }

        public void setIsactiveM(boolean _isactive) {
            this.isactive = _isactive;
        }

        public boolean getIsactiveM() {
            return this.isactive;
        }

        public void setActivestateM(boolean _activestate) {
            this.activestate = _activestate;
        }

        public boolean getActivestateM() {
            return this.activestate;
        }

        public void setIsVerifyM(boolean _verify) {
            this.IsVerify = _verify;
        }

        public boolean getIsVerifyM() {
            return this.IsVerify;
        }

        public void setServicetimeM(String _servicetime) {
            this.servicetime = _servicetime;
        }

        public String getServicetimeM() {
            return this.servicetime;
        }

        /**
         * Distance is stored as given; no method here computes it from lat and lng.
         */
        public void setDistanceM(float _distance) {
            this.distance = _distance;
        }

        public float getDistanceM() {
            return this.distance;
        }
    }
}
