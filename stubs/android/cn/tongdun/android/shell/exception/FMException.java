// Plain stand-in for Tongdun's FMException (cn.tongdun.android.shell.exception): a failed start of
// the risk service.
package cn.tongdun.android.shell.exception;

public class FMException extends Exception {

    public FMException(String message) {
        super(message);
    }
}
