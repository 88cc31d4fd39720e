package com.obterex.nextisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.Logger;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Starts UnityPlayerActivity from the manifest's launcher entry and reads what the Unity stand-in
 * and the SDKs show. The SDKs keep their state per JVM, so the pom gives each test class its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedActivity {
	protected final List<String> adjust = new ArrayList<String>();

	@Before
	public void watchSdks() {
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		FacebookSdk.setIsDebugEnabled(true);
		// Production silences Adjust's log, so its messages are caught here.
		AdjustFactory.setLogger(new Logger() {
			@Override public void setLogLevel(LogLevel logLevel, boolean isProductionEnvironment) {
				adjust.add("production " + isProductionEnvironment);
			}
			@Override public void warn(String message, Object... parameters) {
				adjust.add(String.format(Locale.US, message, parameters));
			}
			@Override public void error(String message, Object... parameters) {
				adjust.add(String.format(Locale.US, message, parameters));
			}
		});
	}

	protected ActivityController<UnityPlayerActivity> launch() {
		Context app = RuntimeEnvironment.getApplication();
		// Android creates the manifest's providers at app start, Robolectric when first asked.
		app.getContentResolver().acquireContentProviderClient("com.obterex.nextisland.FacebookInitProvider").close();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(UnityPlayerActivity.class, intent);
	}

	protected static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	/** Waits for Flurry's own thread to write frames that hold every text. */
	protected static void awaitFlurry(String... texts) throws Exception {
		Path dir = RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve(".fstreaming");
		StringBuilder frames = new StringBuilder();
		for (int tries = 0; tries < 150; tries++) {
			Thread.sleep(100);
			frames.setLength(0);
			try (Stream<Path> files = Files.walk(dir)) {
				for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
					frames.append(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
				}
			} catch (IOException e) {
				continue; // Flurry has not written yet, or moved a file while it was read
			}
			if (Arrays.stream(texts).allMatch(text -> frames.indexOf(text) >= 0)) {
				return;
			}
		}
		fail("Flurry wrote no " + Arrays.toString(texts) + " in " + frames);
	}
}
