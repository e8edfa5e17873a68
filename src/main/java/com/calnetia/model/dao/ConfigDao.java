/*
 * Bundles three lists of ConfigModels (ConfigJob, ConfigItem and ConfigLable) with one
 * GenSettingModel. The getters hand back the stored list references themselves, so adding or
 * removing elements through them changes this object. Each field is null until its setter runs.
 */
package com.calnetia.model.dao;

import com.calnetia.model.master.ConfigModels;
import com.calnetia.model.master.GenSettingModel;

import java.util.List;

public class ConfigDao {

    private List<ConfigModels> ConfigJob;
    private List<ConfigModels> ConfigItem;
    private List<ConfigModels> ConfigLable;
    private GenSettingModel GeneralSetting;

    public List<ConfigModels> getConfigJob() {
        return ConfigJob;
    }

    public List<ConfigModels> getConfigItem() {
        return ConfigItem;
    }

    public List<ConfigModels> getConfigLable() {
        return ConfigLable;
    }

    public GenSettingModel getGeneralSetting() {
        return GeneralSetting;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes the caller makes to that list are
     * visible here; the other list setters behave the same way.
     */
    public void setConfigJob(List<ConfigModels> configJob) {
        ConfigJob = configJob;
    }

    public void setConfigItem(List<ConfigModels> configItem) {
        ConfigItem = configItem;
    }

    public void setConfigLable(List<ConfigModels> configLable) {
        ConfigLable = configLable;
    }

    public void setGeneralSetting(GenSettingModel generalSetting) {
        GeneralSetting = generalSetting;
    }
}
