package com.bradaza.gcframework.bean.db;

/**
 * The device's online time: its last login and logout.
 */
public class GCDbDeviceLoginBean extends GCDbLoginTimeBean {

    @Override
    public String tableName() {
        return "gc_device_login";
    }
}
