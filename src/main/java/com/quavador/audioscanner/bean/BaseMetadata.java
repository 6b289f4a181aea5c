package com.quavador.audioscanner.bean;

/**
 * T is the concrete subclass itself, so matches compares like with like.
 */
public  abstract class BaseMetadata<T extends BaseMetadata> {

    /**
     * 是否为空
     * @return
     */
    public abstract boolean isEmpty();

    /**
     * 是否与另一个对象相同
     * @param s
     * @return
     */
    public abstract boolean matches(T s);
}
