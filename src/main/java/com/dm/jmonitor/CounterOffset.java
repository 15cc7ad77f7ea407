/*
 * Maps each counter key name to a fixed integer offset, numbered from 0 in the order the keys are
 * put into the table. The 33 keys and their order match the fifth column of Constant.counters, so
 * the offset of a key equals the index of its row there.
 */
package com.dm.jmonitor;

import java.util.Hashtable;

public class CounterOffset {
    private Hashtable counterOffsetHas ;

    public CounterOffset(){

        int i=0;
        // The capacity of 40 is only a starting size; 33 keys are stored.
        counterOffsetHas = new Hashtable(40);
        // The post-increment gives the first key 0 and each following key one more, so the last
        // key, NewSessionNum, gets 32; inserting a line here shifts every later offset.
        counterOffsetHas.put("CurrentConnectNum",new Integer(i++));
        counterOffsetHas.put("NewReceiveBytes",new Integer(i++));
        counterOffsetHas.put("NewSendBytes",new Integer(i++));
        counterOffsetHas.put("NewReceiveNum",new Integer(i++));
        counterOffsetHas.put("NewSendNum",new Integer(i++));

        counterOffsetHas.put("CurrentMemoryPoolSize",new Integer(i++));
        counterOffsetHas.put("MemoryPoolUsingSize",new Integer(i++));
        counterOffsetHas.put("BufferUsingMemorySize",new Integer(i++));
        counterOffsetHas.put("LogUsingMemorySize",new Integer(i++));

        counterOffsetHas.put("UsedLockNum",new Integer(i++));
        counterOffsetHas.put("WaitLockNum",new Integer(i++));
        counterOffsetHas.put("ShareLockNum",new Integer(i++));
        counterOffsetHas.put("ExclusiveLockNum",new Integer(i++));
        counterOffsetHas.put("IntentionShareLockNum",new Integer(i++));
        counterOffsetHas.put("IntertionExclusiveLockNum",new Integer(i++));
        counterOffsetHas.put("RowLockNum",new Integer(i++));
        counterOffsetHas.put("RangeLockNum",new Integer(i++));
        counterOffsetHas.put("TableLockNum",new Integer(i++));

        counterOffsetHas.put("NewVisitBufferTimes",new Integer(i++));
        counterOffsetHas.put("CurrentBufferPageNum",new Integer(i++));
        counterOffsetHas.put("CurrentFreePageNum",new Integer(i++));
        counterOffsetHas.put("CurrentUpdatedPageNum",new Integer(i++));
        counterOffsetHas.put("NewWriteBufferTimes",new Integer(i++));
        counterOffsetHas.put("NewReadBufferTimes",new Integer(i++));
        counterOffsetHas.put("NewPreviousReadTimes",new Integer(i++));
        counterOffsetHas.put("NewReadDiskTimes",new Integer(i++));
        counterOffsetHas.put("NewWriteDiskTimes",new Integer(i++));

        counterOffsetHas.put("CurrentTotalThreadNum",new Integer(i++));
        counterOffsetHas.put("CurrentIoThreadNum",new Integer(i++));
        counterOffsetHas.put("CurrentSessionThreadNum",new Integer(i++));
        counterOffsetHas.put("CurrentWorkThreadNum",new Integer(i++));

        counterOffsetHas.put("sqlNum",new Integer(i++));
        counterOffsetHas.put("NewSessionNum",new Integer(i++));


    }

    /**
     * An unknown key makes get return null, and unboxing that null throws a NullPointerException,
     * so callers must pass one of the keys above spelled exactly as written, including
     * IntertionExclusiveLockNum.
     */
    public int getOffset(String key){
        return ( (Integer) counterOffsetHas.get(key)).intValue();
    }
    
}
