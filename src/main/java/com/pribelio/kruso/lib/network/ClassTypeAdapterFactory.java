/*
 * Gson factory that hands out a ClassTypeAdapter when the requested raw type is Class or
 * assignable to it, and declines every other type.
 */
package com.pribelio.kruso.lib.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

class ClassTypeAdapterFactory implements TypeAdapterFactory{


    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (!Class.class.isAssignableFrom(type.getRawType())) {
            // Returning null tells Gson to try the next registered factory.
            return null;
        }

        ClassTypeAdapter ret = new ClassTypeAdapter();
        return (TypeAdapter<T>) ret;
    }
}
