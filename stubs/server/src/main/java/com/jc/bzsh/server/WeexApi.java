package com.jc.bzsh.server;

import static com.jc.bzsh.server.AppServer.map;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Weex bundles (com.solvano.weex.data.WeexApi): the check lists every page line the server holds
 * (weex/*.weex.js among its resources) with its version and the md5 of its archive; the archive
 * (a zip holding "line.weex.js") and the script itself are then downloaded from the server.
 */
final class WeexApi {

    static final String[] LINES = {"home", "shop", "user", "fydvip", "activity", "commission", "commoncredit"};

    /** One page line's current bundle. */
    static final class Bundle {
        final String line;
        final int version;
        final byte[] js;
        final byte[] zip;

        Bundle(String line, int version, byte[] js) {
            this.line = line;
            this.version = version;
            this.js = js;
            this.zip = zip(line, js);
        }
    }

    final Map<String, Bundle> bundles = new LinkedHashMap<>();

    WeexApi(AppServer server) {
        server.weex = this;
        for (String line : LINES) {
            try (InputStream in = WeexApi.class.getResourceAsStream("weex/" + line + ".weex.js")) {
                bundles.put(line, new Bundle(line, 1, AppServer.readAll(in)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.route("weex/download/bzsh0", r -> check("bzsh0"));
        server.route("weex/download/bzsh1", r -> check("bzsh1"));
        server.prefix("weexfile", r -> {
            String name = r.uri.getPath().replaceAll(".*/", "");
            for (Bundle b : bundles.values()) {
                if (name.equals(b.line + "_" + b.version + ".zip")) {
                    return new AppServer.Raw("application/zip", b.zip);
                }
                if (name.equals(b.line + "_" + b.version + ".weex.js")) {
                    return new AppServer.Raw("application/javascript;charset=UTF-8", b.js);
                }
            }
            return new AppServer.Raw("application/zip", null);
        });
    }

    private List<Object> check(String system) {
        List<Object> list = new ArrayList<>();
        for (Bundle b : bundles.values()) {
            String base = AppServer.BASE + "appweb/weexfile/" + b.line + "_" + b.version;
            list.add(map("lineId", b.line, "bsdiffVer", b.version, "fileMd5", md5(b.zip), "fileUrl", base + ".zip",
                    "jsUrl", base + ".weex.js", "system", system));
        }
        return list;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] zip(String line, byte[] js) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry(line + ".weex.js");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(js);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
