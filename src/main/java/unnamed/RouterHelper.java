package unnamed;

import android.content.Intent;

import com.garrilix.common.app.App;

import java.util.HashMap;
import java.util.Map;

/** Opens a page by its route; the route table names the activity class. */
public class RouterHelper {
    public static final RouterHelper instance = new RouterHelper();
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        // the main screen
        ROUTES.put("/library_mvvm/MainActivity", "com.garrilix.splash.activity.ToolMainActivity");
        // the login page, opened on the first run
        ROUTES.put("/app/LoginActivity", "com.brivalio.v.show.ui.activity.LoginActivity");
    }

    public static void navigation(String path) {
        instance.navigate(path);
    }

    public void navigate(String path) {
        String target = ROUTES.get(path);
        if (target == null) return;
        App.context.startActivity(new Intent().setClassName(App.context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
