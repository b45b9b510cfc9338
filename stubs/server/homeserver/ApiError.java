package homeserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in for the app's home server: an error reply. Every non-200 answer is
 * {"err_code":"...","err_msg":"..."} (both keys always), plus extra keys some screens read
 * ("nickname" for 401-103, "error_count" for invitation answers).
 *
 * Codes the app reacts to: 401 (token missing/unknown: the app logs out; at login: wrong e-mail or
 * password, shown as err_msg), 401-101 (e-mail not verified), 401-103 (new device), 401-106 (home
 * no longer reachable: reload), 400-102 (wrong invitation answer), 400-105 (invitation closed),
 * 400-404 (home has no hub). The others are the stand-in's own and only shown as err_msg: 400-100
 * bad/missing parameter, 400-101 e-mail in use, 400-103 wrong password, 400-104 already a member
 * or invited, 400-107 not allowed for the master, 400-108 wrong new-device key, 400-109 master
 * only, 400-110 rule holds a removed device, 400-201 hub offline, 400-202 wrong activation
 * code/password, 400-203 wrong hub password, 400-111 no such member, 401-100 unknown e-mail (new device), 404 unknown path
 * or object.
 */
final class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    final int status;
    final String code;
    final JSONObject extra = new JSONObject();

    ApiError(int status, String code, String msg) {
        super(msg);
        this.status = status;
        this.code = code;
    }

    static ApiError bad(String msg) {
        return new ApiError(400, "400-100", msg);
    }

    static ApiError of(String code, String msg) {
        return new ApiError(code.startsWith("401") ? 401 : code.startsWith("404") ? 404 : 400, code, msg);
    }

    static ApiError unauthorized() {
        return new ApiError(401, "401", "Please log in again.");
    }

    static ApiError homeGone() {
        return new ApiError(401, "401-106", "This home is no longer available to you.");
    }

    static ApiError notFound(String msg) {
        return new ApiError(404, "404", msg);
    }

    static ApiError masterOnly() {
        return of("400-109", "Only the master of this home can do this.");
    }

    ApiError with(String key, Object value) {
        try {
            extra.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    JSONObject body() {
        JSONObject o = HomeServer.obj("err_code", code, "err_msg", getMessage());
        try {
            for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
                String k = it.next();
                o.put(k, extra.get(k));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
