/* Stand-in for com.ram.speed.booster, which no registry here serves: see RAMBooster. */
package com.ram.speed.booster.utils;

public class ProcessInfo {
    private final String processName;
    private final int pid;
    private final long size;

    public ProcessInfo(String processName, int pid, long size) {
        this.processName = processName;
        this.pid = pid;
        this.size = size;
    }

    public String getProcessName() {
        return processName;
    }

    public int getPid() {
        return pid;
    }

    public long getSize() {
        return size;
    }
}
