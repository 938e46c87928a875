/*
 * Measures wall-clock intervals with Date. beginTime anchors the total and lastMarkTime the lap,
 * and each elapsedSinceMark call reports both and moves the lap mark to now.
 */
package com.android.common.util;

import java.util.Date;

public final class TimeMarker {

    Date beginTime = new Date();

    Date lastMarkTime = beginTime;

    /**
     * Takes the absolute difference in milliseconds. A null argument yields 0.
     */
    private static long elapsedMillis(Date begin, Date end) {
        if (begin == null || end == null) {
            return 0;
        }
        return Math.abs(end.getTime() - begin.getTime());
    }

    public final String markBegin() {
        this.beginTime = new Date();
        lastMarkTime = beginTime;
        return "-------------------------begin mark time";
    }

    /**
     * With begin at 0 ms and calls at 300 and 500, this returns zoneTime=300,totalTime=300 and
     * then zoneTime=200,totalTime=500.
     */
    public final String elapsedSinceMark() {
        String timeinfo = "-------------------------";
        Date curTime = new Date();
        timeinfo += "zoneTime=" + elapsedMillis(lastMarkTime, curTime)
                + ",totalTime=" + elapsedMillis(beginTime, curTime);
        lastMarkTime = curTime;
        return timeinfo;
    }
}
