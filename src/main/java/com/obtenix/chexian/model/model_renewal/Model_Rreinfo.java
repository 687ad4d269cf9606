/*
 * Generic holder for one value of type T; whether it can be serialized depends on that value,
 * because Java serialization fails on a non-serializable object.
 */
package com.obtenix.chexian.model.model_renewal;

import java.io.Serializable;

/**
 * 请求报价的实体类
 */

public class Model_Rreinfo<T> implements Serializable {
    private T rreinfo;

    public T getRreinfo() {
        return rreinfo;
    }

    public void setRreinfo(T rreinfo) {
        this.rreinfo = rreinfo;
    }

    @Override
    public String toString() {
        return "Model_Renewal_Rreinfo {" + rreinfo + "}";

    }
}
