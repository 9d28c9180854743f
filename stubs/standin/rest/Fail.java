// Stand-in for the app's REST backend: a failure reply (envelope code + readable message).
package standin.rest;

final class Fail extends Exception {
    final int code;

    Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
