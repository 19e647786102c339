/* Stand-in for the platform SDK: the answer to an asynchronous request. */
package com.oasis.sdk;

public interface OasisCallback {
    void success(Object result);

    void error(String message);
}
