/*
 * Checks VersionChecker.getVersionName against a shell script that is written into a temporary
 * folder and named through alertslider.getprop. MainActivityTest also uses useGetprop, so both
 * test classes rely on its script format. @After clears the property.
 */
package com.ixderel.alertslider;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Points the getprop setting at a script that prints these lines. */
    static void useGetprop(TemporaryFolder folder, String... lines) throws IOException {
        // newFile fails if "getprop" already exists, so this helper can run only once per folder
        // in a test.
        File script = folder.newFile("getprop");
        // The lines are joined with \n escapes inside a single-quoted printf format; for example,
        // ("a", "b") gives printf 'a\nb\n'. The lines therefore must not hold a single quote or a
        // %.
        Files.write(script.toPath(), ("#!/bin/sh\nprintf '" + String.join("\\n", lines) + "\\n'\n").getBytes());
        script.setExecutable(true);
        System.setProperty("alertslider.getprop", script.getPath());
    }

    @After
    public void forgetGetprop() {
        System.clearProperty("alertslider.getprop");
    }

    @Test
    public void returnsTheLastLineThatGetpropPrints() throws IOException {
        // Only the last line printed is returned, so the warning line that comes first is skipped.
        useGetprop(folder, "warning: property service slow", "OnePlus3Oxygen_16");
        assertEquals("OnePlus3Oxygen_16", VersionChecker.getVersionName());
    }

    @Test
    public void returnsNothingWhenGetpropCannotRun() {
        // No file exists at this path, so the script cannot run and the result is an empty string.
        System.setProperty("alertslider.getprop", new File(folder.getRoot(), "missing").getPath());
        assertEquals("", VersionChecker.getVersionName());
    }
}
