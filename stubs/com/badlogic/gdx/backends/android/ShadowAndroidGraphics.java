package com.badlogic.gdx.backends.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the device's GPU under Robolectric, where EGL is native: it reports OpenGL ES 2.0, so libGDX's real backend runs. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // Always true; libGDX queries EGL.
        return true;
    }
}
