// The backend stand-in's account endpoints: revoke the sign-in authorisation, delete the account.
package stub.server;

import static stub.server.StubServer.ROUTES;
import static stub.server.StubServer.obj;

import com.google.gson.JsonObject;

class AccountApi {
    static void register() {
        ROUTES.put("account/revoke", p -> change("authorized", "授权已撤销"));
        ROUTES.put("account/delete", p -> change("deleted", "账号已注销"));
    }

    /** account.json: revoke sets authorized false, delete sets deleted true; neither twice, nor anything on a deleted account. */
    static synchronized Object change(String key, String doneMsg) {
        JsonObject a = obj("account");
        if (a.get("deleted").getAsBoolean()) throw new StubServer.ApiError(400, "账号已注销");
        boolean revoke = key.equals("authorized");
        if (revoke && !a.get("authorized").getAsBoolean()) throw new StubServer.ApiError(400, doneMsg);
        a.addProperty(key, !revoke);
        return a;
    }
}
