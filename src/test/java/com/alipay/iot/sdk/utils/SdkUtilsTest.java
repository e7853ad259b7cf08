/*
 * Checks SdkUtils under Robolectric. getSofaConfig reads the .sofa_config file under the logger
 * root and returns its first line with all whitespace removed. It returns an empty string before
 * any file is written, for an empty file, and for a first line of 129 characters.
 * appInstalledOrNot is checked against the app's own package and against a name no package has.
 */
package com.alipay.iot.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    /**
     * The logger root is created first because FileOutputStream cannot open a file in a missing
     * folder. The stream truncates the file, so each call leaves only the new text.
     */
    private static void writeSofaConfig(String text) throws Exception {
        File dir = new File(SystemUtils.getLoggerRoot());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, ".sofa_config"))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void sofaConfigIsTheFirstLineWithoutWhitespace() throws Exception {
        assertEquals("", SdkUtils.getSofaConfig());

        // The space, tab and trailing blanks are stripped and the second line is ignored, so "
        // group a\t1 " becomes "groupa1".
        writeSofaConfig(" group a\t1 \nsecond line\n");
        assertEquals("groupa1", SdkUtils.getSofaConfig());

        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 129; i++) {
            tooLong.append('x');
        }
        // 129 'x' characters on a single line give an empty result, not a shortened one.
        writeSofaConfig(tooLong + "\n");
        assertEquals("", SdkUtils.getSofaConfig());

        writeSofaConfig("");
        assertEquals("", SdkUtils.getSofaConfig());
    }

    @Test
    public void appInstalledOrNot() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(SdkUtils.appInstalledOrNot(context, context.getPackageName()));
        assertFalse(SdkUtils.appInstalledOrNot(context, "no.such.app"));
    }
}
