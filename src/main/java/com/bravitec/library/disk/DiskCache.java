package com.bravitec.library.disk;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A size-bounded disk cache of entries, each holding valueCount values in files under one
 * directory. Least recently used entries are dropped once the total size passes maxSize; a journal
 * in the directory keeps the entries across app starts. Keys must match [a-z0-9_-]{1,120}.
 */
public final class DiskCache {

    private final DiskLruCache cache;

    private DiskCache(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * Opens the cache in directory, creating it when missing. A different appVersion discards the
     * entries written by the previous version.
     */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        return new DiskCache(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /**
     * Returns the entry's values, or null when the key has no readable entry.
     */
    public Snapshot get(String key) throws IOException {
        DiskLruCache.Value value = cache.get(key);
        return value == null ? null : new Snapshot(value);
    }

    /**
     * Returns the file holding one value of the entry, or null when the key has no readable entry
     * or the cache cannot be read.
     */
    public File get(String key, int index) {
        try {
            DiskLruCache.Value value = cache.get(key);
            return value == null ? null : value.getFile(index);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts writing the entry. Returns null while another edit of the same key is in progress.
     * The new values become visible only on commit.
     */
    public Editor edit(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public static final class Snapshot {
        private final DiskLruCache.Value value;

        private Snapshot(DiskLruCache.Value value) {
            this.value = value;
        }

        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(value.getFile(index));
        }

        public String getString(int index) throws IOException {
            return value.getString(index);
        }
    }

    public static final class Editor {
        private final DiskLruCache.Editor editor;
        private final List<OutputStream> streams = new ArrayList<>();

        private Editor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        /**
         * Writes one value. The stream need not be closed by the caller: commit and abort close
         * it.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            OutputStream stream = new FileOutputStream(editor.getFile(index));
            streams.add(stream);
            return stream;
        }

        public void commit() throws IOException {
            closeStreams();
            editor.commit();
        }

        public void abort() throws IOException {
            closeStreams();
            editor.abort();
        }

        private void closeStreams() throws IOException {
            for (OutputStream stream : streams) {
                stream.close();
            }
            streams.clear();
        }
    }
}
