/*
 * Describes one downloadable HTML5 module by id, version, name, hash, path, url and date, filled
 * either from a server package DTO or copied from another ModuleInfo. Both update methods
 * overwrite every field and ignore null input, which leaves the object unchanged.
 */
package com.zalnolia.melrefen.cordova.model;

import com.zalnolia.melrefen.data_repo.model.response.Html5UpdateInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class ModuleInfo extends BeanEntity {
    public String id;
    public String version;
    public String moduleName;
    public String hash;
    public String path;
    public String url;
    public String date;

    public ModuleInfo() {

    }

    public ModuleInfo(Html5UpdateInfo.PkgInfoDTO update) {
        update(update);
    }

    private void update(Html5UpdateInfo.PkgInfoDTO update) {
        if (update == null) {
            return;
        }
        id = update.id;
        version = update.version;
        moduleName = update.moduleName;
        hash = update.hash;
        path = update.path;
        url = update.url;
        // The DTO's createDate maps to date; the other fields keep their names.
        date = update.createDate;
    }

    public void update(ModuleInfo update) {
        if (update == null) {
            return;
        }
        id = update.id;
        version = update.version;
        moduleName = update.moduleName;
        hash = update.hash;
        path = update.path;
        url = update.url;
        date = update.date;
    }
}
