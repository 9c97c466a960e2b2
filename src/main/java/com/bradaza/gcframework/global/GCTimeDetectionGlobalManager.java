/*
 * Collects the TimeDetectionTimer objects registered through setGcTimeDetectionUtil so that
 * timeDetectionCancel can stop all of them with one call.
 */
package com.bradaza.gcframework.global;

import com.bradaza.gcframework.utils.TimeDetectionTimer;

import java.util.ArrayList;

/**
 * 时间监控全局类
 *
 */
public class GCTimeDetectionGlobalManager {
    private ArrayList<TimeDetectionTimer> INSTARRAY = new ArrayList();
    private static GCTimeDetectionGlobalManager Instance;
    public static GCTimeDetectionGlobalManager getInstance(){
        if (Instance == null){
            Instance = new GCTimeDetectionGlobalManager();
        }
        return Instance;
    }

    /**
     * 停止所有的定时器
     */
    public void timeDetectionCancel(){
        // Cancelled timers stay in the list, so a later call cancels them again along with any
        // timers added since.
        if (INSTARRAY != null && INSTARRAY.size() > 0){
            for (int i = 0; i < INSTARRAY.size();i++){
                INSTARRAY.get(i).cancel();
            }
        }
    }

    /**
     * 添加定时器到数组中
     */
    public void setGcTimeDetectionUtil(TimeDetectionTimer GCTimeDetectionUtil){
        // Recreates the list if it is null, so adding never fails for that reason.
        if (INSTARRAY == null){
            INSTARRAY = new ArrayList();
        }
        INSTARRAY.add(GCTimeDetectionUtil);
    }

}
