package com.jalvario.richabsensi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no GL, and EGL lives where it cannot be shadowed: the cropper's texture-size
 * query answers what the cropper itself falls back to when EGL fails.
 */
@Implements(className = "com.canhub.cropper.BitmapUtils", isInAndroidSdk = false)
public class NoEglTextureSize {
    @Implementation
    protected int getMaxTextureSize() {
        return 2048;
    }
}
