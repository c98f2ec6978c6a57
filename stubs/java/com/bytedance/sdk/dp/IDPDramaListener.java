// Stands in for the drama content SDK's player listener: every callback has an empty default.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDramaListener {
    /** Given to showAdIfNeeded: the page calls it once the episode may play. */
    public interface Callback {
        void onDramaRewardArrived();
    }

    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> extraInfo) { return false; }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> extraInfo) {}

    public void onDPRequestStart(Map<String, Object> extraInfo) {}

    public void onDPRequestSuccess(List<Map<String, Object>> data) {}

    public void onDPRequestFail(int code, String msg, Map<String, Object> extraInfo) {}

    public void onDPVideoPlay(Map<String, Object> extraInfo) {}

    public void onDPVideoPause(Map<String, Object> extraInfo) {}

    public void onDPVideoContinue(Map<String, Object> extraInfo) {}

    public void onDPVideoOver(Map<String, Object> extraInfo) {}

    public void onDPVideoCompletion(Map<String, Object> extraInfo) {}

    public void onDPSeekTo(int position, long time) {}

    public void onDPPageChange(int index, Map<String, Object> extraInfo) {}

    public void onDPClose() {}
}
