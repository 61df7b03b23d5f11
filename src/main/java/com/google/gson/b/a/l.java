/*
 * Adapts one type through callbacks that work on com.google.gson.l values. On writing, a
 * serializer s produces such a value, which b.j.a receives with the writer; on reading, a
 * deserializer k receives the value b.j.a returns for the reader. Either callback may be absent,
 * and that direction then goes to a delegate obtained from gson c with e as skipPast and cached in
 * g. The nested factory b_2 decides which requested types get such an adapter.
 */
package com.google.gson.b.a;

import com.google.gson.r;
import com.google.gson.s;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.v;
import com.google.gson.w;

import java.io.IOException;
import java.lang.reflect.Type;

public final class l<T> extends v<T> {
    private v<T> g;
    private final a_2 f = new a_2();
    private final s<T> a;
    private final com.google.gson.k<T> b;
    private final com.google.gson.f c;
    private final com.google.gson.c.a_2<T> d;
    private final w e;

    /**
     * Context handed to the callbacks; each method forwards straight to gson c, so callbacks can
     * convert nested values through the same gson.
     */
    private final class a_2 implements com.google.gson.j, r {
        @Override
        public <R> R a(com.google.gson.l json, Type type) {
            return l.this.c.a(json, type);
        }

        @Override
        public com.google.gson.l a(Object src) {
            return l.this.c.a(src);
        }

        @Override
        public com.google.gson.l a(Object src, Type typeOfSrc) {
            return l.this.c.a(src, typeOfSrc);
        }
    }

    private static final class b_2 implements w {
        private final com.google.gson.k<?> e;
        private final boolean b;
        private final Class<?> c;
        private final s<?> d;
        private final com.google.gson.c.a_2<?> a;

        /**
         * typeAdapter may be an s, a k or both; valid records whether either cast succeeded and is
         * passed to b.a_2.a.
         */
        b_2(Object typeAdapter, com.google.gson.c.a_2<?> typeToken, boolean matchRawType, Class<?> rawType) {
            boolean valid = true;
            this.d = typeAdapter instanceof s ? (s) typeAdapter : null;
            this.e = typeAdapter instanceof com.google.gson.k ? (com.google.gson.k) typeAdapter : null;
            if (this.d == null && this.e == null) {
                valid = false;
            }
            com.google.gson.b.a_2.a(valid);
            this.a = typeToken;
            this.b = matchRawType;
            this.c = rawType;
        }

        @Override
        public <T> v<T> a(com.google.gson.f gson, com.google.gson.c.a_2<T> type) {
            // With a token, a type matches when it equals the token, or, if b is set, when its raw
            // class equals the token's Type. Without a token, any type whose raw class is
            // assignable to c matches. The new adapter receives this factory as its skipPast.
            if (this.a != null ? this.a.equals(type) || (this.b && this.a.b() == type.a()) : this.c.isAssignableFrom(type.a())) {
                return new l(this.d, this.e, gson, type, this);
            }
            return null;
        }
    }

    public l(s<T> serializer, com.google.gson.k<T> deserializer, com.google.gson.f gson, com.google.gson.c.a_2<T> typeToken, w skipPast) {
        this.a = serializer;
        this.b = deserializer;
        this.c = gson;
        this.d = typeToken;
        this.e = skipPast;
    }

    /**
     * With no deserializer, reading goes entirely to the delegate.
     */
    @Override
    public T b(JsonReader in) throws IOException {
        if (this.b == null) {
            return b().b(in);
        }
        com.google.gson.l value = com.google.gson.b.j.a(in);
        // When the parsed value's j() is true, the deserializer is not called and null is
        // returned.
        if (value.j()) {
            return null;
        }
        return this.b.b(value, this.d.b(), this.f);
    }

    /**
     * Without a serializer the delegate writes everything, nulls included. With one, null is
     * written directly, so the serializer only sees non-null values.
     */
    @Override
    public void a(JsonWriter out, T value) throws IOException {
        if (this.a == null) {
            b().a(out, value);
        } else if (value == null) {
            out.nullValue();
        } else {
            com.google.gson.b.j.a(this.a.a(value, this.d.b(), this.f), out);
        }
    }

    /**
     * Asks gson for an adapter on first use, passing e as the factory to skip, and caches it in g
     * so later calls reuse it.
     */
    private v<T> b() {
        v<T> delegate = this.g;
        if (delegate != null) {
            return delegate;
        }
        delegate = this.c.a(this.e, this.d);
        this.g = delegate;
        return delegate;
    }

    /**
     * Matches only types equal to exactType.
     */
    public static w a(com.google.gson.c.a_2<?> exactType, Object typeAdapter) {
        return new b_2(typeAdapter, exactType, false, null);
    }

    /**
     * Also matches on raw class when exactType's Type is its own raw Class, meaning it has no type
     * arguments. Registered for List, it then matches List<String> too.
     */
    public static w b(com.google.gson.c.a_2<?> exactType, Object typeAdapter) {
        return new b_2(typeAdapter, exactType, exactType.b() == exactType.a(), null);
    }
}
