// Stand-in for the app's cloud back end: a refused request of the replacement server.
package backend;

/**
 * Thrown by a handler to refuse a request. The server answers HTTP 200 with the back end's failure
 * envelope {"Code": code, "Message": message}, which the app's Http class reports as FAILED with
 * the message; code 404 and 405 are sent as those HTTP statuses instead.
 */
class ApiException extends RuntimeException {
    final int code;

    ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    ApiException(String message) {
        this(1, message);
    }
}
