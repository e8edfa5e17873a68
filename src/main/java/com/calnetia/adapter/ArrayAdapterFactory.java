/*
 * Gson factory that wraps the adapter of every List type so that reading accepts a bare value as
 * well as an array, while writing is left to Gson. create picks an adapter for the element type
 * and the next list adapter in line, and the returned adapter peeks at the first token to choose
 * which one reads.
 */
package com.calnetia.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets a List field take either a JSON array or a single value, which becomes a one-element list.
 * Other types keep Gson's own adapters.
 */
public class ArrayAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson to try its other factories for this type.
        if (!List.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        // A raw List has no type argument, so a lone value is read as Object.
        Type elementType = type.getType() instanceof ParameterizedType
                ? ((ParameterizedType) type.getType()).getActualTypeArguments()[0] : Object.class;
        final TypeAdapter<Object> elementAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(elementType));
        // The delegate skips this factory, so Gson does not hand back this same wrapper and
        // recurse.
        final TypeAdapter<T> listAdapter = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                listAdapter.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // A JSON array or null goes to the normal list adapter; any other token, such as
                // "a", is read as one element and returned as the list [a].
                if (in.peek() != JsonToken.BEGIN_ARRAY && in.peek() != JsonToken.NULL) {
                    List<Object> list = new ArrayList<>();
                    list.add(elementAdapter.read(in));
                    return (T) list;
                }
                return listAdapter.read(in);
            }
        };
    }
}
