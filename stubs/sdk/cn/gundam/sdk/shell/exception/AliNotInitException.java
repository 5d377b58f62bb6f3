/* Stand-in for the channel SDK (no registry serves it): thrown when the SDK is not initialised. */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException() {
        super("the SDK is not initialised");
    }
}
