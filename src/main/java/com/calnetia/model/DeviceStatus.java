/*
 * Device-status result: it adds to ResultWithModel a Datas payload holding three flags (Status,
 * IsMaster, IsLog) plus a short name and a UUID. The payload is null until set.
 */
package com.calnetia.model;

public class DeviceStatus extends ResultWithModel {

    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public void setDatas(Datas datas) {
        this.datas = datas;
    }

    /**
     * Each boolean defaults to false when unset. The accessor names differ from the fields:
     * isIsMaster/setIsMaster read and write IsMaster, and isLog/setLog read and write IsLog.
     */
    public static class Datas {
        private boolean Status, IsMaster, IsLog;
        private String ShortName, UUID;

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean status) {
            Status = status;
        }

        public boolean isIsMaster() {
            return IsMaster;
        }

        public void setIsMaster(boolean IsMaster) {
            this.IsMaster = IsMaster;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String shortName) {
            ShortName = shortName;
        }

        public String getUUID() {
            return UUID;
        }

        public void setUUID(String UUID) {
            this.UUID = UUID;
        }

        public boolean isLog() {
            return IsLog;
        }

        public void setLog(boolean log) {
            IsLog = log;
        }
    }
}
