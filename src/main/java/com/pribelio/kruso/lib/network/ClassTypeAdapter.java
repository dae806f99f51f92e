/*
 * Converts java.lang.Class values to and from JSON as their fully qualified name string, with JSON
 * null standing for a null class.
 */
package com.pribelio.kruso.lib.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class ClassTypeAdapter extends TypeAdapter<Class>{

    @Override
    public void write(JsonWriter out, Class value) throws IOException {
        writeClass(out, value);
    }

    @Override
    public Class read(JsonReader in) throws IOException {
        return readClass(in);
    }

    /**
     * getName gives the binary name, such as Outer$Inner for a nested class, which is the form
     * Class.forName accepts when reading.
     */
    public void writeClass(JsonWriter out, Class<?> clazz) throws IOException {
        if (clazz == null) {
            out.nullValue();
        } else {
            out.value(clazz.getName());
        }
    }

    public Class<?> readClass(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull before returning, or the reader would
        // still be positioned on it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String className = in.nextString();
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
        return clazz;
    }
}
