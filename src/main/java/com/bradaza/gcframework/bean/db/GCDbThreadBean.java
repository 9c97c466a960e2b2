package com.bradaza.gcframework.bean.db;

/**
 * A write waiting in the DataWriteQueue: the row and whether it is inserted or updated
 * (SdkConfig.sqlInsert / sqlUpdate).
 */
public class GCDbThreadBean {
    /**
     * Only an int is held here, with no check that it is sqlInsert or sqlUpdate; it is 0 if never
     * set.
     */
    private int actionType;
    private GCDbBaseBean gcDbBaseBean;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public GCDbBaseBean getGcDbBaseBean() {
        return gcDbBaseBean;
    }

    public void setGcDbBaseBean(GCDbBaseBean gcDbBaseBean) {
        this.gcDbBaseBean = gcDbBaseBean;
    }
}
