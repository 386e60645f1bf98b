package com.pririno;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The device's camera as the host gives it (Robolectric's camera, named in robolectric.properties): a picture taken
 * hands the JPEG callback the bytes of the picture file that -Dhr.photo names, as a phone's camera hands the screen
 * its JPEG. Without the setting (or with a file that can't be read) the camera gives no picture.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        byte[] picture = null;
        String photo = System.getProperty("hr.photo", "");
        try {
            picture = photo.isEmpty() ? null : Files.readAllBytes(Paths.get(photo));
        } catch (IOException unreadable) {
            picture = null;
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture, camera);
        }
    }
}
