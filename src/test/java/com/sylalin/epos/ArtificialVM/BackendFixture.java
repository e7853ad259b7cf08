package com.sylalin.epos.ArtificialVM;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.http.AsyncCompleteBlock;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The back-end stand-in on a loopback port for the tests of the VM classes: started on a copy of
 * the sample data file, with the app's platform domain setting pointed at it. Waiting for an
 * answer runs the main looper, where the app delivers its results.
 */
public final class BackendFixture {
    public final BackendServer server;

    private BackendFixture(BackendServer server) {
        this.server = server;
    }

    public static BackendFixture start() throws IOException {
        Path copy = Files.createTempFile("backend-data", ".json");
        Files.copy(Paths.get("stubs/backend/data.json"), copy, StandardCopyOption.REPLACE_EXISTING);
        BackendServer server = BackendServer.start(copy, 0);
        GCFunc.setPlatformDomain(server.platformUrl());
        return new BackendFixture(server);
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until condition holds; fails after 30 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Collects the one result of an AsyncCompleteBlock. */
    public static final class Result<T> implements AsyncCompleteBlock<T> {
        public volatile boolean done;
        public volatile int calls;
        public volatile boolean success;
        public volatile T data;
        public volatile String message;

        @Override
        public void onComplete(boolean success, T data, String errMessage) {
            this.success = success;
            this.data = data;
            this.message = errMessage;
            calls++;
            done = true;
        }

        public Result<T> await() {
            waitUntil(() -> done);
            return this;
        }
    }

    /** Ordinary login of operator user of merchant with password, as LoginActivity does it. */
    public static Result<UserLoginInfo> ordinaryLogin(String merchant, String user, String password) {
        Result<UserLoginInfo> result = new Result<>();
        VMLogin.ordinaryLogin(merchant, user, password, result);
        return result.await();
    }

    /** Login, terminal registration and the full base-data download, as LoginActivity chains them. */
    public void loginAndDownload(String merchant, String user, String password) {
        assertTrue(ordinaryLogin(merchant, user, password).success);
        Result<Object> client = new Result<>();
        VMLogin.fetchClientInfo((success, data, message) -> client.onComplete(success, data, message));
        assertTrue(client.await().message, client.success);
        boolean[] done = {false};
        boolean[] ok = {false};
        String[] error = {null};
        VMDownload.start(-1, true, new VMDownload.Listener() {
            @Override
            public void onProgress(String message) {
            }

            @Override
            public void onComplete(boolean result, String errMessage) {
                ok[0] = result;
                error[0] = errMessage;
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        assertTrue(error[0], ok[0]);
    }
}
