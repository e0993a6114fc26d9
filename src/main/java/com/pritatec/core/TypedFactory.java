/*
 * Base for factories that create T; getValueClass reads T from the subclass's declared generic
 * superclass, so a subclass of TypedFactory<String> yields String.
 */
package com.pritatec.core;

import java.lang.reflect.ParameterizedType;

public abstract class TypedFactory<T> {
    @SuppressWarnings("unchecked")
    public Class<T> getValueClass() {
        ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
        return (Class<T>) type.getActualTypeArguments()[0];
    }

    public abstract T create();
}
