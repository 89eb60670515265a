package com.zalvivo.renewal.util;

import android.system.Os;
import android.system.OsConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The device's part of android.system.Os that Robolectric's ShadowOs leaves out: dup(2), which
 * ExifInterface calls on the descriptor of a picked photo (Robolectric answers null there). The
 * "duplicate" is the same descriptor; lseek keeps ShadowOs's offsets, which this shadow replaces.
 */
@Implements(Os.class)
public class ShadowOsDup {

    private static final Map<FileDescriptor, Long> OFFSETS = new WeakHashMap<>();

    @Implementation
    protected static FileDescriptor dup(FileDescriptor fd) {
        return fd;
    }

    @Implementation
    protected static synchronized long lseek(FileDescriptor fd, long offset, int whence) {
        long position = whence == OsConstants.SEEK_SET ? offset : OFFSETS.getOrDefault(fd, 0L) + offset;
        OFFSETS.put(fd, position);
        return position;
    }
}
