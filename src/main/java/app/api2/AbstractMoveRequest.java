/*
 * Subclass of BaseRequestTask whose protected constructor passes the base a null context. Its data
 * accessors and request hooks each throw as soon as they are called.
 */
package app.api2;

import com.pelnora.ningbo110.model.AppInit;

public class AbstractMoveRequest extends BaseRequestTask {

    public AppInit getData() {
        throw null;
    }

    public String getResultString() {
        throw null;
    }

    protected void handleResponse(RequestThread requestThread) {
        throw new AbstractMethodError();
    }

    protected RequestParams buildParams() {
        throw new AbstractMethodError();
    }

    protected String getPath() {
        throw new AbstractMethodError();
    }

    protected AbstractMoveRequest() {
        super(null);
    }

}
