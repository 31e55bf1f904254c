package com.example.riddles;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.JisuApiStub;

/** Runs the web service's stand-in (stubs/) on a free port and points the app at it. */
public class WebService extends ExternalResource {

    private static final Path DATA = Paths.get("stubs/jisuapi.txt");
    private JisuApiStub stub;

    @Override
    protected void before() throws IOException {
        // Port 0 asks for any free port; port() reports the one the server actually got.
        stub = new JisuApiStub(0, DATA);
        // Must be set before an activity under test makes its first call, because detailsActivity
        // reads it when building each request.
        System.setProperty("jisuapi.url", "http://127.0.0.1:" + stub.port());
    }

    @Override
    protected void after() {
        stub.stop();
        // Cleared so that tests without this rule use the default base URL again.
        System.clearProperty("jisuapi.url");
    }

    /** Runs the main looper until the condition holds: answers come in on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds, before the final assert fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The data file's last field for the entry whose text starts with the given one: a riddle's
     * answer (from its question as a game shows it) or an idiom's explanation.
     */
    public static String lookUp(String shown) throws IOException {
        for (String line : Files.readAllLines(DATA, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            // Lines have four tab-separated fields. Field 2 matches a question once its spaces are
            // dropped and "(" becomes "（", so "ab" matches "a b(…". Field 1 matches an idiom's
            // name exactly.
            if (f.length == 4 && (f[2].replace(" ", "").replace("(", "（").startsWith(shown + "（")
                    || f[1].equals(shown))) {
                return f[3];
            }
        }
        throw new AssertionError("not in the data: " + shown);
    }
}
