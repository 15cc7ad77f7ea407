/*
 * Holds shared settings for the monitor: a polling interval, the number of points kept per chart,
 * and a table describing each monitored counter. The counters table is built when the class is
 * first loaded and reads its labels from the resource bundle taken from MainFrame.res, so that
 * bundle must be set before any code touches Constant; a null bundle makes the class fail to
 * initialise. Counter uses POINT_NUM as its history length, and the fifth column of each counters
 * row is a key that CounterOffset maps to an offset.
 */
package com.dm.jmonitor;

import java.util.ResourceBundle;

public class Constant {
    /**
     * Copied once at class initialisation, so later changes to MainFrame.res are not seen here.
     */
    private static ResourceBundle res = MainFrame.res;
    /**
     * Not final, so other code may change the interval at run time; it starts at 4000.
     */
    public static int THREAD_SLEEP_TIME = 4000;
    /**
     * Length of each Counter's history array, so a chart keeps at most 150 samples per counter.
     */
    public static final int POINT_NUM = 150;
    /**
     * Each row has seven strings: a short name, an index, a scale ratio in the "a:b" form that
     * Counter parses as b divided by a, "true" or "false", the counter key, a further string used
     * as given, and a localised display text. The 33 rows follow the same order in which
     * CounterOffset numbers its keys, so a key's offset equals its row index; for example,
     * "NewReceiveBytes" is row 1 and offset 1. Adding or moving a row needs the same change there.
     * A ratio such as "100:1" gives a scale of 0.01.
     */
    public static final String counters[][] = {
            {"total_current", "2", "1:1", "false", "CurrentConnectNum", "mOnItOr_net(2)", res.getString("String.current.clientNum")},
            {"bytes_recv", "4", "100:1", "true", "NewReceiveBytes", "mOnItOr_net(4)", res.getString("String.BytesNum.recv")},
            {"bytes_send", "5", "100:1", "true", "NewSendBytes", "mOnItOr_net(5)", res.getString("String.BytesNum.send")},
            {"packs_recv", "6", "1:1", "true", "NewReceiveNum", "mOnItOr_net(6)", res.getString("String.MsgNum.recv")},
            {"packs_send", "7", "1:1", "true", "NewSendNum", "mOnItOr_net(7)", res.getString("String.MsgNum.send")},
            {"mem_pool", "0", "1,000,000:1", "false", "CurrentMemoryPoolSize", "mOnItOr_mem(0)", res.getString("String.MemoryPool.current")},
            {"mem_using", "1", "1,000,000:1", "false", "MemoryPoolUsingSize", "mOnItOr_mem(1)", res.getString("String.MemoryPool.used")},
            {"mem_buf", "2", "10,000,000:1", "false", "BufferUsingMemorySize", "mOnItOr_mem(2)", res.getString("String.memory.bufferd")},
            {"mem_log", "3", "10,000,000:1", "false", "LogUsingMemorySize", "mOnItOr_mem(3)", res.getString("String.memory.log")},
            {"lock_total", "0", "1:1", "false", "UsedLockNum", "mOnItOr_lock(0)", res.getString("String.LockNum.use")},
            {"lock_wait", "2", "1:1", "false", "WaitLockNum", "mOnItOr_lock(8)", res.getString("String.LockNum.wait")},
            {"lock_s", "3", "1:1", "false", "ShareLockNum", "mOnItOr_lock(1)", res.getString("String.LockNum.share")},
            {"lock_x", "4", "1:1", "false", "ExclusiveLockNum", "mOnItOr_lock(2)", res.getString("String.LockNum.exclusive")},
            {"lock_is", "5", "1:1", "false", "IntentionShareLockNum", "mOnItOr_lock(3)", res.getString("String.LockNum.IntentionShare")},
            {"lock_ix", "6", "1:1", "false", "IntertionExclusiveLockNum", "mOnItOr_lock(4)", res.getString("String.LockNum.IntertionExclusive")},
            {"lock_row", "7", "1:1", "false", "RowLockNum", "mOnItOr_lock(5)", res.getString("String.LockNum.row")},
            {"lock_rang", "8", "1:1", "false", "RangeLockNum", "mOnItOr_lock(7)", res.getString("String.LockNum.range")},
            {"lock_table", "9", "1:1", "false", "TableLockNum", "mOnItOr_lock(6)", res.getString("String.LockNum.table")},
            {"total_enter", "0", "1:1", "true", "NewVisitBufferTimes", "mOnItOr_buf(0)", res.getString("String.bufferTimes.newVisit")},
            {"pages_buf", "2", "1:1", "false", "CurrentBufferPageNum", "mOnItOr_buf(1)", res.getString("String.PageNum.current")},
            {"pages_free", "3", "1:1", "false", "CurrentFreePageNum", "mOnItOr_buf(5)", res.getString("String.PageNum.currentFree")},
            {"pages_update", "4", "1:1", "false", "CurrentUpdatedPageNum", "mOnItOr_buf(6)", res.getString("String.PageNum.currentUpdate")},
            {"pages_write", "0", "1:1", "true", "NewWriteBufferTimes", "mOnItOr_buf(2)", res.getString("String.bufferTimes.newWrite")},
            {"pages_read", "1", "1:1", "true", "NewReadBufferTimes", "mOnItOr_buf(3)", res.getString("String.bufferTimes.newRead")},
            {"pages_preread", "2", "1:1", "true", "NewPreviousReadTimes", "mOnItOr_buf(4)", res.getString("String.ReadTimes.newPrevious")},
            {"disk_read", "1", "1:1", "true", "NewReadDiskTimes", "mOnItOr_other(2)", res.getString("String.ReadTimes.newReadDisk")},
            {"disk_write", "2", "1:1", "true", "NewWriteDiskTimes", "mOnItOr_other(3)", res.getString("String.ReadTimes.newWriteDisk")},
            {"num_total", "0", "1:1", "false", "CurrentTotalThreadNum", "mOnItOr_thrd(0)", res.getString("String.ThreadNum.current")},
            {"num_io", "1", "1:1", "false", "CurrentIoThreadNum", "mOnItOr_thrd(1)", res.getString("String.ThreadNum.IO")},
            {"num_sess", "2", "1:1", "false", "CurrentSessionThreadNum", "mOnItOr_thrd(2)", res.getString("String.ThreadNum.session")},
            {"num_work", "3", "1:1", "false", "CurrentWorkThreadNum", "mOnItOr_thrd(3)", res.getString("String.ThreadNum.working")},
            {"total_sqlNum", "0", "1:1", "true", "sqlNum", "mOnItOr_other(0)", res.getString("String.sqlNum.recv")},
            {"total_session", "1", "1:1", "true", "NewSessionNum", "mOnItOr_other(1)", res.getString("String.sessionNum.new")},
    };
}
