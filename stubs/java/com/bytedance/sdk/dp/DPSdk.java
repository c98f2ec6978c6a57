// Stands in for the drama content SDK's entry point: the init flag, the widget factory and a small catalogue
// (the data file assets/dp_catalogue.json stands in for the SDK's drama service).
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DPSdk {
    public interface InitListener {
        void onInitComplete(boolean success);
    }

    private static Context context;
    private static boolean initSuccess;
    private static DPDrama[] catalogue;

    public static void init(Context appContext, InitListener listener) {
        context = appContext.getApplicationContext();
        initSuccess = true;
        listener.onInitComplete(true);
    }

    public static boolean isInitSuccess() { return initSuccess; }

    public static IDPWidgetFactory factory() { return FACTORY; }

    /** A copy of the catalogue entry with that id, or null. */
    static DPDrama find(long id) {
        if (catalogue == null) {
            try (InputStreamReader in = new InputStreamReader(context.getAssets().open("dp_catalogue.json"), StandardCharsets.UTF_8)) {
                catalogue = new Gson().fromJson(in, DPDrama[].class);
            } catch (Exception e) {
                catalogue = new DPDrama[0];
            }
        }
        for (DPDrama d : catalogue) {
            if (d.id == id) return new Gson().fromJson(new Gson().toJson(d), DPDrama.class);
        }
        return null;
    }

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
            return new DPDramaPlayer(params);
        }

        @Override
        public void requestDrama(List<Long> ids, DramaCallback callback) {
            List<DPDrama> out = new ArrayList<>();
            for (Long id : ids) {
                DPDrama d = find(id);
                if (d != null) out.add(d);
            }
            // answers later, as the service would
            new Handler(Looper.getMainLooper()).post(() -> {
                if (out.isEmpty()) callback.onError(-1, "drama not found");
                else callback.onSuccess(out);
            });
        }
    };
}
