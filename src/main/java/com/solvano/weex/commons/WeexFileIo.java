/*
 * Static helpers for file and byte I/O built on Okio, plus one list-to-map lookup helper: MD5
 * hashing of files or byte arrays to upper-case hex, reading and writing whole files, decoding a
 * file as UTF-8, and reading a byte slice. Every I/O method catches IOException itself, prints the
 * stack trace, and signals failure through its return value (an empty string or null) instead of
 * throwing. Each one closes its stream in a finally block.
 */
package com.solvano.weex.commons;

import android.text.TextUtils;

import com.solvano.weex.data.Resp.RespWxCheckResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class WeexFileIo {

    private WeexFileIo(){}

    /**
     * Builds a map from each result's line id to the result. A null or empty list gives an empty
     * map, and when two results share a line id the later one in the list wins.
     */
    public static Map<String,RespWxCheckResult> indexByLineId(List<RespWxCheckResult> results){
        Map<String,RespWxCheckResult> resultMap = new HashMap<>();
        if (results == null || results.isEmpty()){
            return resultMap;
        }

        for (RespWxCheckResult result:results){
            resultMap.put(result.getLineId(),result);
        }
        return resultMap;
    }

    /**
     * Returns the file's MD5 as upper-case hex. A missing file or a read error yields an empty
     * string, never null.
     */
    public static String fileMd5(File file) {
        String md5 = null;
        BufferedSource buffer = null;
        if (file.exists()) {
            try {
                buffer = Okio.buffer(Okio.source(file));
                md5 = buffer.readByteString().md5().hex();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // md5 stays null when the file is missing or reading failed, and both cases collapse into
        // the empty string here.
        if (TextUtils.isEmpty(md5)) {
            return "";
        }
        return md5.toUpperCase();
    }

    /**
     * Same hashing as fileMd5, but over an in-memory array. WeexJsFileCache uses it to turn line
     * ids and file names into fixed-length directory and file names.
     */
    public static String bytesMd5(byte[] bytes) {
        String md5 = null;
        BufferedSource buffer = null;
        try {
            buffer = Okio.buffer(Okio.source(new ByteArrayInputStream(bytes)));
            md5 = buffer.readByteString().md5().hex();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(md5)) {
            return "";
        }
        return md5.toUpperCase();
    }


    /**
     * Reads the whole file into memory and returns null if the file can't be opened or read.
     */
    public static byte[] readBytes(File file) {
        byte[] bytes = null;
        BufferedSource bufferedSource = null;
        try {
            bufferedSource = Okio.buffer(Okio.source(file));
            bytes = bufferedSource.readByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedSource != null) {
                try {
                    bufferedSource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * Okio.sink truncates an existing file, so on success the file holds exactly these bytes. A
     * failure is only logged and nothing is returned to the caller.
     */
    public static void writeBytes(byte[] bytes, File file) {
        BufferedSink bufferedSink = null;
        try {
            bufferedSink = Okio.buffer(Okio.sink(file));
            bufferedSink.write(bytes);
            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the whole file as UTF-8, and the finally block closes the source before the value
     * reaches the caller. Null means opening or reading failed.
     */
    public static String readText(File file) {
        BufferedSource bufferedSource = null;
        try {
            bufferedSource = Okio.buffer(Okio.source(file));
            return bufferedSource.readByteString().utf8();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedSource != null) {
                try {
                    bufferedSource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the bytes from offset start up to but not including end. For example, start 4 and
     * end 10 give a 6-byte array holding offsets 4 to 9. Returns null on an IOException.
     */
    public static byte[] readRange(File file, int start, int end) {
        RandomAccessFile randomFile = null;
        try {
            randomFile = new RandomAccessFile(file, "r");
            // The array is sized end - start, so end must not be less than start.
            byte[] bytes = new byte[end - start];
            randomFile.seek(start);
            randomFile.read(bytes, 0, end - start);
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
