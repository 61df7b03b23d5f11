/*
 * Builds a reflective object adapter for a requested reference type. It collects each non-excluded
 * declared field of the class and its superclasses into an ordered map from JSON name to binding,
 * then pairs that map with the object constructor a returns. Each binding, a b_2, holds its name
 * and whether it may be written or read. It gets the value itself from an adapter, taken either
 * from the field's b_2 annotation through d or from the context. Reading creates the instance
 * first and fills fields as names arrive; writing emits fields in map order.
 */
package com.google.gson.b.a;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.t;
import com.google.gson.v;
import com.google.gson.w;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class i implements w {
    private final com.google.gson.b.c_2 a;
    private final com.google.gson.e b;
    private final com.google.gson.b.d_2 c;
    private final d_2 d;

    public i(com.google.gson.b.c_2 constructorConstructor, com.google.gson.e fieldNamingPolicy, com.google.gson.b.d_2 excluder, d_2 jsonAdapterFactory) {
        this.a = constructorConstructor;
        this.b = fieldNamingPolicy;
        this.c = excluder;
        this.d = jsonAdapterFactory;
    }

    /**
     * Instance form that uses the excluder held in c.
     */
    public boolean a(Field f, boolean serialize) {
        return a(f, serialize, this.c);
    }

    /**
     * Returns true when the excluder rejects neither the field's type nor the field itself;
     * serialize picks which direction is checked.
     */
    static boolean a(Field f, boolean serialize, com.google.gson.b.d_2 excluder) {
        return (excluder.a(f.getType(), serialize) || excluder.a(f, serialize)) ? false : true;
    }

    /**
     * Lists a field's JSON names. Without the c_2 annotation this is the single name b gives for
     * the field; with it, the annotation's a() value comes first, then each b() alternate. For a()
     * "id" with alternates "uid" and "user_id", the result is id, uid, user_id in a list sized 3.
     */
    private List<String> a(Field f) {
        List<String> arrayList;
        com.google.gson.a.c_2 annotation = f.getAnnotation(com.google.gson.a.c_2.class);
        if (annotation == null) {
            return Collections.singletonList(this.b.a(f));
        }
        String serializedName = annotation.a();
        String[] alternates = annotation.b();
        // With no alternates, a one-element list is enough and no ArrayList is built.
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }
        arrayList = new ArrayList(alternates.length + 1);
        arrayList.add(serializedName);
        for (String alternate : alternates) {
            arrayList.add(alternate);
        }
        return arrayList;
    }

    /**
     * Object is assignable only from reference types, so a primitive raw class gets null here.
     */
    @Override
    public <T> v<T> a(final com.google.gson.f gson, final com.google.gson.c.a_2<T> type) {
        Class raw = type.a();
        if (Object.class.isAssignableFrom(raw)) {
            return new a_2(this.a.a(type), a(gson, type, raw));
        }
        return null;
    }

    /**
     * Creates the binding for one JSON name of a field. An adapter built by d from the field's b_2
     * annotation takes precedence; otherwise the context supplies one for the field's type.
     */
    private b_2 a(final com.google.gson.f context, final Field field, final String name, final com.google.gson.c.a_2<?> fieldType, boolean serialize, final boolean deserialize) {
        final boolean isPrimitive = com.google.gson.b.i.a((Type) fieldType.a());
        com.google.gson.a.b_2 annotation = field.getAnnotation(com.google.gson.a.b_2.class);
        v mapped = annotation != null ? this.d.a(this.a, context, fieldType, annotation) : null;
        // Remembered so that writing uses an annotation adapter as it is, while a context adapter
        // is wrapped in m with fieldType.b().
        final boolean jsonAdapterPresent = mapped != null;
        if (mapped == null) {
            mapped = context.a(fieldType);
        }
        final v typeAdapter = mapped;
        return new b_2(name, serialize, deserialize) {
            @Override
            void a(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                (jsonAdapterPresent ? typeAdapter : new m(context, typeAdapter, fieldType.b())).a(writer, fieldValue);
            }

            @Override
            void a(JsonReader reader, Object value) throws IOException, IllegalAccessException {
                // Reading replaces the field's value with whatever the adapter returns, subject to
                // the null check below.
                Object fieldValue = typeAdapter.b(reader);
                // When the read value is null and isPrimitive is set, the field keeps its current
                // value; any other result, null included, is assigned.
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }

            // Writes this field only when the binding is marked for writing and the field does not
            // hold the containing object itself, so a direct self-reference is skipped.
            @Override
            public boolean a(Object value) throws IllegalAccessException {
                if (i && field.get(value) != value) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Walks from raw up the superclass chain, stopping before Object, and binds each field that
     * can be written or read; an interface yields an empty map. The LinkedHashMap keeps subclass
     * fields ahead of superclass fields, and that is the order used when writing.
     */
    private Map<String, b_2> a(com.google.gson.f context, com.google.gson.c.a_2<?> type, Class<?> raw) {
        Map<String, b_2> result = new LinkedHashMap();
        if (!raw.isInterface()) {
            Type declaredType = type.b();
            Class raw2 = raw;
            while (raw2 != Object.class) {
                Field[] fields = raw2.getDeclaredFields();
                int length = fields.length;
                for (int i = 0; i < length; i++) {
                    Field field = fields[i];
                    boolean serialize = a(field, true);
                    boolean deserialize = a(field, false);
                    // A field excluded in both directions gets no binding at all.
                    if (serialize || deserialize) {
                        // Lets the bindings get and set non-public fields; the AssertionError
                        // handling in a_2 depends on this having been done.
                        field.setAccessible(true);
                        Type fieldType = com.google.gson.b.b_2.a(type.b(), raw2, field.getGenericType());
                        List<String> fieldNames = a(field);
                        b_2 boundField = null;
                        for (int j = 0; j < fieldNames.size(); j++) {
                            String name = fieldNames.get(j);
                            // Only the first name may be written; alternates are read-only
                            // aliases, so output never repeats the field.
                            if (j != 0) {
                                serialize = false;
                            }
                            // put returns any binding already stored under the name, and the first
                            // such collision is kept for the error below.
                            b_2 replaced = result.put(name, a(context, field, name, com.google.gson.c.a_2.a(fieldType), serialize, deserialize));
                            if (boundField == null) {
                                boundField = replaced;
                            }
                        }
                        if (boundField != null) {
                            // Any collision aborts the build, whether it comes from two fields, a
                            // subclass and a superclass field, or an alternate equal to another
                            // name. The message names the type first requested even when the clash
                            // lies in a superclass.
                            throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + boundField.h);
                        }
                    }
                }
                // Steps to raw2's generic superclass, passed through b_2.a with the current type,
                // and makes its raw class the next level.
                type = com.google.gson.c.a_2.a(com.google.gson.b.b_2.a(type.b(), raw2, raw2.getGenericSuperclass()));
                raw2 = type.a();
            }
        }
        return result;
    }

    /**
     * Adapter produced by i: a creates new instances and b maps each JSON name, alternates
     * included, to its binding.
     */
    public static final class a_2<T> extends v<T> {
        private final com.google.gson.b.h<T> a;
        private final Map<String, b_2> b;

        a_2(com.google.gson.b.h<T> constructor, Map<String, b_2> boundFields) {
            this.a = constructor;
            this.b = boundFields;
        }

        /**
         * A JSON null yields null without creating an instance.
         */
        @Override
        public T b(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // The instance exists before any field is read, so fields absent from the JSON keep
            // whatever a.a() gave them.
            T instance = this.a.a();
            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    b_2 field = this.b.get(name);
                    // Unknown names and bindings not marked for reading have their whole value
                    // skipped. If a name repeats, the later value overwrites the earlier one.
                    if (field != null && field.j) {
                        field.a(in, instance);
                    } else {
                        in.skipValue();
                    }
                }
            } catch (IllegalStateException e) {
                // Structural reader errors surface as t. Access errors become AssertionError
                // because every bound field was made accessible when the map was built.
                throw new t(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            in.endObject();
            return instance;
        }

        /**
         * Writes null for a null value; otherwise it writes one JSON object whose members follow
         * map order, limited to bindings whose a(value) check passes.
         */
        @Override
        public void a(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            try {
                for (b_2 boundField : this.b.values()) {
                    if (boundField.a(value)) {
                        out.name(boundField.h);
                        boundField.a(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }

    /**
     * Binding for one JSON name: h is the name, i whether it may be written and j whether it may
     * be read.
     */
    abstract static class b_2 {
        final String h;
        final boolean i;
        final boolean j;

        protected b_2(String name, boolean serialized, boolean deserialized) {
            this.h = name;
            this.i = serialized;
            this.j = deserialized;
        }

        abstract void a(JsonReader reader, Object value) throws IOException, IllegalAccessException;

        abstract void a(JsonWriter writer, Object value) throws IOException, IllegalAccessException;

        abstract boolean a(Object value) throws IllegalAccessException;
    }
}
