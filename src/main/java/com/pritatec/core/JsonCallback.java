package com.pritatec.core;

import java.lang.reflect.ParameterizedType;

/**
 * Receives a JSON response converted to the class of the subclass's second type argument.
 */
public abstract class JsonCallback<R, V> {

    public abstract void onResult(R result, V value);

    @SuppressWarnings("unchecked")
    public void onResponse(boolean ok, Object value) {
        // ok becomes the result, so R must be Boolean for the cast to hold.
        onResult((R) Boolean.valueOf(ok), (V) value);
    }

    @SuppressWarnings("unchecked")
    public Class<V> getValueClass() {
        // This works only when the runtime class extends JsonCallback directly with both type
        // arguments given. A raw or deeper subclass fails this cast.
        ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
        return (Class<V>) type.getActualTypeArguments()[1];
    }
}
