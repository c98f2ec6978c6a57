// Stands in for the drama content SDK's widget factory: the detail player and drama look-up.
package com.bytedance.sdk.dp;

import java.util.List;

public interface IDPWidgetFactory {
    interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<DPDrama> list);
    }

    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

    void requestDrama(List<Long> ids, DramaCallback callback);
}
