/*
 * One cleanable entry with a name, byte size, package and nested children, where compareTo orders
 * entries by mSize ascending.
 */
package com.zentavio.iqvpnlight.cleanerservice;

import java.util.ArrayList;

public class JunkInfo implements Comparable<JunkInfo> {
    public String name;
    public long mSize;
    public String mPackageName;
    public ArrayList<JunkInfo> mChildren = new ArrayList<>();
    public boolean mIsVisible;
    public boolean mIsChild;

    @Override
    public int compareTo(JunkInfo another) {
        return Long.compare(mSize, another.mSize);
    }
}
