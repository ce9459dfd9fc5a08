/*
 * Mutable holder for one process, with its pid, name and a size as a long, each behind a plain
 * getter and setter that does no checking.
 */
package com.zentavio.iqvpnlight.Pojo;

public class ProcessInfoCustomPojo {
    private int pid;
    private String processName;
    private long size;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
