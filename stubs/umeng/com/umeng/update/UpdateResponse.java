// Stand-in for the Umeng update SDK's answer, which can't be had.
package com.umeng.update;

public class UpdateResponse {
    public String new_md5 = "";
}
