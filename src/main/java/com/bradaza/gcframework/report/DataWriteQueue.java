package com.bradaza.gcframework.report;

import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.db.DatabaseManager;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.ResultBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes rows to the database in the background, one at a time and in the order they came.
 * DataReportSender reads and sends on the same thread, so it sees every row written before.
 */
public class DataWriteQueue {
    private static DataWriteQueue instance;
    /**
     * One thread, so writes and sends run one at a time in the order queued.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    private DataWriteQueue() {
    }

    public static synchronized DataWriteQueue getInstance() {
        if (instance == null) {
            instance = new DataWriteQueue();
        }
        return instance;
    }

    /**
     * Inserts or updates the row, as its action type says.
     */
    public void enqueue(final GCDbThreadBean threadBean) {
        execute(new Runnable() {
            @Override
            public void run() {
                // Any action type other than sqlUpdate inserts.
                if (threadBean.getActionType() == SdkConfig.sqlUpdate) {
                    DatabaseManager.getInstance().update(threadBean.getGcDbBaseBean());
                } else {
                    DatabaseManager.getInstance().insert(threadBean.getGcDbBaseBean());
                }
            }
        });
    }

    /**
     * Package-private, so only the report package can queue tasks that are not writes.
     */
    void execute(final Runnable task) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // Without this catch, an exception would reach the thread's uncaught-exception
                // handler, which on Android ends the process by default.
                try {
                    task.run();
                } catch (Exception e) {
                    GCLogUtil.e(SdkConfig.frameworkTag, e);
                    ReportHelper.reportInfo(ResultBuilder.build(e));
                }
            }
        });
    }
}
