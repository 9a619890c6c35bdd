// Stand-in for TakePhoto's InvokeParam: the TakePhoto call (its method) that the InvokeListener is asked about.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    private final Method method;

    public InvokeParam(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }
}
