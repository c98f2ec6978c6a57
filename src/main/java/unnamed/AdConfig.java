package unnamed;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.network.mvvm.ApiRequest;
import com.garrilix.common.network.mvvm.RequestManagerFailKT;

/** The app configuration, loaded from the backend at start. */
public class AdConfig {
    public static AppConfigBean appConfig = new AppConfigBean();

    /** Loads the configuration, then runs done (also on failure: the defaults stay). */
    public static void load(Runnable done) {
        new ApiRequest().loadConfig(new RequestManagerFailKT<AppConfigBean>(bean -> {
            if (bean != null) appConfig = bean;
            done.run();
            return kotlin.Unit.INSTANCE;
        }, fail -> {
            done.run();
            return kotlin.Unit.INSTANCE;
        }));
    }
}
