package com.inhelins.student.testsupport;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the backend stand-in (stubs/server, built into target/server-classes) once for the test
 * JVM and lets tests make data through its own endpoints. See README, "Backend stand-in".
 */
public final class Backend {
    /** The seeded teacher's account. */
    public static final String PHONE = "13800000001", PASSWORD = "123456";
    /** The seeded second account (赵园长, personId 2, the same password), for the other side of what the teacher does. */
    public static final String PRINCIPAL = "13800000002";
    private static final File LOG = new File("target/stand-in.log");
    private static String token;

    /**
     * Starts the stand-in as its own process (ended with this JVM) unless its port already answers,
     * as it does once another sandbox class loader started it; returns when it answers.
     */
    public static synchronized void start() {
        if (answers()) return;
        try {
            Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-Dstandin.parent=" + ProcessHandle.current().pid(), "-cp", "target/server-classes", "StandInServer")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(LOG)).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            for (int i = 0; i < 150 && !answers(); i++) Thread.sleep(100);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (!answers()) throw new IllegalStateException("backend stand-in did not start, see " + LOG);
    }

    /** Posts the form (name, value, ...) to path as the seeded teacher; answers the whole envelope. */
    public static JsonObject post(String path, String... form) {
        start();
        if (token == null) {
            token = send("/person/login", null, "phone", PHONE, "password", md5(PASSWORD))
                    .getAsJsonObject("data").get("accesstoken").getAsString();
        }
        return send(path, token, form);
    }

    /** The last captcha the stand-in texted to phone (it prints each to target/stand-in.log), or null. */
    public static String sms(String phone) {
        try {
            Matcher m = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8));
            String code = null;
            while (m.find()) code = m.group(1);
            return code;
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonObject send(String path, String accessToken, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (accessToken != null) c.setRequestProperty("accesstoken", accessToken);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean answers() {
        try (Socket ignored = new Socket("127.0.0.1", port())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The port of the "base" host in src/main/assets/hosts.json, as the stand-in reads it. */
    private static int port() {
        try (Reader in = Files.newBufferedReader(new File("src/main/assets/hosts.json").toPath())) {
            for (JsonElement host : JsonParser.parseReader(in).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("hosts")) {
                if ("base".equals(host.getAsJsonObject().get("key").getAsString())) {
                    return URI.create(host.getAsJsonObject().get("value").getAsString()).getPort();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("hosts.json names no base host");
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
