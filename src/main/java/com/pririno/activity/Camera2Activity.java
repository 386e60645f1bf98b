package com.pririno.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 拍照（证件照）。
 * Extras: "file" (where the JPEG is written), "hint" (text over the preview), "hideBounds" (true
 * hides the dark bands around the frame) and "maxPicturePixels" (the picture is scaled down to at
 * most this many pixels). The shutter button takes the picture, writes it to "file" and returns
 * result code 200 with "file" in the data, the code the calling pages handle.
 * The preview uses the back camera. A capture that delivers no picture has failed: the screen
 * says so and stays open for another try.
 * CameraActivity is the name the pages start; it runs this same screen.
 */
public class Camera2Activity extends BaseActivity implements TextureView.SurfaceTextureListener {

    TextureView mTextureView;
    ImageView mIvCameraButton;
    TextView mTvCameraHint;
    View mViewDark0;
    LinearLayout mViewDark1;

    private Unbinder unbinder;
    private String mFile;
    private int mMaxPicturePixels;
    private Camera mCamera;
    private boolean mPreviewing = false;
    /**
     * Set while a picture is being taken and saved, so a second tap does nothing.
     */
    private boolean mTaking = false;

    @Override
    protected void initView() {
        addView(R.layout.activity_camera_preview);
        BaseApplication.getInstance().addActivity(this);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        mFile = intent.getStringExtra("file");
        mMaxPicturePixels = intent.getIntExtra("maxPicturePixels", 3840 * 2160);
        String hint = intent.getStringExtra("hint");
        if (hint != null) {
            mTvCameraHint.setText(hint);
        }
        if (intent.getBooleanExtra("hideBounds", false)) {
            mViewDark0.setVisibility(View.GONE);
            mViewDark1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        mIvCameraButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_camera_button:
                takePicture();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTextureView.isAvailable()) {
            openCamera(mTextureView.getSurfaceTexture());
        } else {
            mTextureView.setSurfaceTextureListener(this);
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * 打开后置摄像头并开始预览
     */
    private void openCamera(SurfaceTexture surfaceTexture) {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = getPictureSize(parameters.getSupportedPictureSizes());
            if (size != null) {
                parameters.setPictureSize(size.width, size.height);
            }
            mCamera.setParameters(parameters);
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.startPreview();
            mPreviewing = true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    /**
     * The largest picture size within maxPicturePixels, or the smallest one when all are larger.
     */
    private Camera.Size getPictureSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.size() == 0) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size smallest = sizes.get(0);
        for (Camera.Size size : sizes) {
            long pixels = (long) size.width * size.height;
            if (pixels < (long) smallest.width * smallest.height) {
                smallest = size;
            }
            if (pixels <= mMaxPicturePixels && (best == null || pixels > (long) best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : smallest;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            if (mPreviewing) {
                mCamera.stopPreview();
            }
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
    }

    /**
     * 拍照
     */
    private void takePicture() {
        if (mTaking) {
            return;
        }
        mTaking = true;
        if (mCamera != null && mPreviewing) {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    mPreviewing = false;
                    Bitmap bitmap = null;
                    if (data != null && data.length > 0) {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    savePicture(bitmap);
                }
            });
        } else {
            captureFailed();
        }
    }

    /**
     * Scales the picture down to maxPicturePixels, writes it as JPEG to "file" and returns it.
     */
    private void savePicture(Bitmap bitmap) {
        if (bitmap == null) {
            captureFailed();
            return;
        }
        bitmap = scaleToMaxPixels(bitmap, mMaxPicturePixels);
        bitmap = rotateToPortrait(bitmap);
        File file = new File(mFile);
        FileOutputStream out = null;
        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            captureFailed();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent data = new Intent();
        data.putExtra("file", mFile);
        setResult(200, data);
        finish();
    }

    /**
     * 拍照失败：提示重拍，预览重新开始，页面不关闭
     */
    private void captureFailed() {
        showToast("拍照失败，请重新拍摄");
        mTaking = false;
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    /**
     * Keeps the aspect ratio; a picture already within maxPixels is returned as it is.
     */
    private Bitmap scaleToMaxPixels(Bitmap bitmap, int maxPixels) {
        long pixels = (long) bitmap.getWidth() * bitmap.getHeight();
        if (pixels <= maxPixels) {
            return bitmap;
        }
        double scale = Math.sqrt((double) maxPixels / pixels);
        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (bitmap.getHeight() * scale);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Turns the picture from the back camera's sensor orientation to the portrait screen.
     */
    private Bitmap rotateToPortrait(Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (info.orientation == 0) {
                    return bitmap;
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(info.orientation);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
