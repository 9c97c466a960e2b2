package com.bradaza.gcframework.bean.db;

/**
 * The account's online time: its last login and logout.
 */
public class GCDbAccountLoginBean extends GCDbLoginTimeBean {

    /**
     * Only the table differs from the device rows; the columns come from GCDbLoginTimeBean.
     */
    @Override
    public String tableName() {
        return "gc_account_login";
    }
}
