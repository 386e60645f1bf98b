package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板。
 * Extras: "type" (which page asks for the signature), "step" (the number in sign_name<step>.png)
 * and an optional "sign" (a file path to write instead of the numbered file).
 * On ok the drawing is saved as a PNG, and the page that asked reads it in its onResume: the "SIGN"
 * preferences hold int "type" (the code below) and String "sign" (the saved path):
 * type 2 (信息采集) -> 500, type 3 (劳动合同) -> 400, type 4 (规章制度) -> 700,
 * type 6 (意见单) -> 800, type 7 (离职/签署文件) -> 900.
 * The activity result is RESULT_OK with "sign" in the data: the pages' onActivityResult branches for
 * these codes put the signature into the page HTML, after which their onResume no longer finds the
 * <!--#sign#--> marker and would not take the saved path for the upload.
 */
public class HandWriteActivity extends BaseActivity {

    private FrameLayout padLayout;
    private HandWriteView handWriteView;
    private Button clear, ok;
    private int type;
    private int step;
    private String signPath;

    @Override
    protected void initView() {
        addView(R.layout.activity_hand_write_pad);
        BaseApplication.getInstance().addActivity(this);
        setTitle("手写签名");
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        step = intent.getIntExtra("step", 10);
        signPath = intent.getStringExtra("sign");
        padLayout = (FrameLayout) findViewById(R.id.hand_write_pad);
        clear = (Button) findViewById(R.id.hand_write_clear);
        ok = (Button) findViewById(R.id.hand_write_ok);
        handWriteView = new HandWriteView(context);
        padLayout.addView(handWriteView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        clear.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.hand_write_clear:
                handWriteView.clear();
                break;
            case R.id.hand_write_ok:
                if (!handWriteView.isSigned()) {
                    showToast("请先签名");
                    break;
                }
                saveSign();
                break;
        }
    }

    /**
     * 保存签名图片并返回给调用页面
     */
    private void saveSign() {
        File file;
        if (signPath != null && !signPath.equals("")) {
            file = new File(signPath);
        } else {
            // Callers read /sdcard/sign_name<step>.png, that is the external storage root.
            file = new File(Environment.getExternalStorageDirectory(), "sign_name" + step + ".png");
        }
        Bitmap bitmap = handWriteView.getSignBitmap();
        FileOutputStream out = null;
        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            showToast("签名保存失败，请重新签名");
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
        int resultCode = getResultCode(type);
        SharedPreferences preferences = getSharedPreferences("SIGN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("type", resultCode);
        editor.putString("sign", file.getAbsolutePath());
        editor.commit();
        Intent data = new Intent();
        data.putExtra("sign", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * type -> "SIGN" 的 type
     */
    private int getResultCode(int type) {
        switch (type) {
            case 2:
                return 500;
            case 3:
                return 400;
            case 4:
                return 700;
            case 6:
                return 800;
            case 7:
                return 900;
            default:
                return RESULT_OK;
        }
    }

    /**
     * 手写板：手指移动画出黑色笔迹
     */
    public static class HandWriteView extends View {
        private final Paint paint = new Paint();
        private final Path path = new Path();
        private float lastX, lastY;
        private boolean signed = false;

        public HandWriteView(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(8f);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    signed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    path.lineTo(x, y);
                    signed = true;
                    break;
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        public void clear() {
            path.reset();
            signed = false;
            invalidate();
        }

        public boolean isSigned() {
            return signed;
        }

        /**
         * 白底黑字的签名图，大小与手写板相同
         */
        public Bitmap getSignBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
