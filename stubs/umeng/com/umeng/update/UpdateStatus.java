// Stand-in for the Umeng update SDK's status values, which can't be had: the stand-in only ever
// answers that there is no update.
package com.umeng.update;

public class UpdateStatus {
    public static final int Yes = 0;
    public static final int No = 1;
}
