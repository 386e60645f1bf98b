package com.pririno.activity;

/**
 * 拍照页面。The pages start this name (startActivityForResult with request code 100 and the
 * extras "file", "hint", "hideBounds", "maxPicturePixels"); the screen itself is Camera2Activity,
 * whose Butter Knife binding this class shares.
 */
public class CameraActivity extends Camera2Activity {
}
