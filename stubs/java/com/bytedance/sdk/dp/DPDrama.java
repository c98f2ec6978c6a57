// Stands in for the drama content SDK's drama item (com.bytedance.sdk.dp): public fields, as callers use them.
package com.bytedance.sdk.dp;

import java.io.Serializable;

public class DPDrama implements Serializable {
    public long id;
    public String title;
    public String coverImage;
    /** 0 finished, 1 still running */
    public int status;
    /** the episode to play, from 1 */
    public int current = 1;
    public int total;
    public String scriptName;
}
