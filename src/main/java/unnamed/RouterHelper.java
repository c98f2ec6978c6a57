package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garrilix.common.app.App;

import java.util.HashMap;
import java.util.Map;

/** Opens a page by its route; the route table names the activity or fragment class. */
public class RouterHelper {
    public static final RouterHelper instance = new RouterHelper();
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        // the main screen, also under its own @Route
        ROUTES.put("/library_mvvm/MainActivity", "com.garrilix.splash.activity.ToolMainActivity");
        ROUTES.put("/library_mvvm/ToolMainActivity", "com.garrilix.splash.activity.ToolMainActivity");
        ROUTES.put("/b_video_show/AboutUsFragment", "com.brivalio.v.show.ui.fragment.AboutUsFragment");
        // the login page, opened on the first run
        ROUTES.put("/app/LoginActivity", "com.brivalio.v.show.ui.activity.LoginActivity");
    }

    public static void navigation(String path) {
        instance.navigate(path);
    }

    /** Starts an activity (gives its intent) or makes a fragment (gives it); null for an unknown path. */
    public Object navigate(String path) {
        String target = ROUTES.get(path);
        if (target == null) return null;
        try {
            Class<?> type = Class.forName(target);
            if (Fragment.class.isAssignableFrom(type)) return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent().setClassName(App.context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
        return intent;
    }
}
