// Stand-in for the app's cloud back end: a sign-in session of the replacement server.
package backend;

import com.google.gson.JsonObject;

/**
 * Made by shakehands (token, the install's key from PKV, the tenant), completed by login (the
 * operator, and the LoginCode handed back, which also names the session).
 */
final class Session {
    final String token;
    final byte[] key;
    final Tenant tenant;
    /** The operator a quick-login shakehands found, or null. */
    final JsonObject quickOperator;
    JsonObject operator;
    String loginCode = "";

    Session(String token, byte[] key, Tenant tenant, JsonObject quickOperator) {
        this.token = token;
        this.key = key;
        this.tenant = tenant;
        this.quickOperator = quickOperator;
    }
}
