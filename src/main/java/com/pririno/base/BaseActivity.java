/*
 * Base for activities built on a shared layout with a title bar and a FrameLayout content area.
 * onCreate sets up the layout, a Dialog, a Volley queue and the title views, loads the saved user,
 * then calls the subclass hooks initView, initData and setClick in that order. onResume reloads
 * the user and onDestroy stops the queue. A back press, by key or title button, finishes the
 * activity and resets the "SIGN" preferences. Touches outside a focused EditText hide the soft
 * keyboard.
 */
package com.pririno.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pririno.R;
import com.pririno.bean.User;
import com.pririno.utils.SharedPreferenceUtil;
import com.google.gson.Gson;

/**
 * Subclasses supply the three init hooks and may override setMenuClick, which runs when the right
 * title button is tapped.
 */
public abstract class BaseActivity extends FragmentActivity  implements View.OnClickListener {
  protected LayoutInflater inflater;
  protected Context context;//上下文
  protected Dialog dialog;
  protected WindowManager.LayoutParams lp;
  protected Window dialogWindow;
  protected RequestQueue queue;//请求队列
  protected DisplayMetrics metric;
  protected WindowManager windowManager;
  private TextView back,title,menu;
  protected EditText editText;
  private RelativeLayout titleLayout;
  private FrameLayout layout;
  private ImageView ss;
  protected User user;
  protected boolean isLogin;
  protected Paint paint;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_base);
    context = this;
    inflater = LayoutInflater.from(context);
    dialog = new Dialog(context,R.style.dialog_style);
    queue = Volley.newRequestQueue(context);
    titleLayout = (RelativeLayout) findViewById(R.id.baset_title_layout);
    back = (TextView) findViewById(R.id.base_fragment_back);
    title = (TextView) findViewById(R.id.base_fragment_title);
    menu = (TextView) findViewById(R.id.base_fragment_menu);
    layout = (FrameLayout) findViewById(R.id.layout_base);
    back.setOnClickListener(this);
    menu.setOnClickListener(this);
    // The user is read before the hooks so initView and initData can already check isLogin and
    // user.
    getUserInfo();
    // The hooks run after the title views are found, so subclasses may call setTitle, setMenuText
    // or addView from them.
    initView();
    initData();
    setClick();
  }


  @Override
  public Resources getResources()
  {
    // Every resource lookup resets the configuration to defaults first, so text stays at normal
    // size whatever the system font setting.
    Resources res = super.getResources();
    Configuration config = new Configuration();
    config.setToDefaults();//设置为默认值-即正常大小
    res.updateConfiguration(config,res.getDisplayMetrics() );
    return res;
  }

  /**
   * @Description 设置标题
   */
  protected void setTitle(String text){
    title.setText(text);
    titleLayout.setVisibility(View.VISIBLE);
  }

  /**
   * @Description 标题加粗
   */
  protected void setTitleBold(){
    paint = title.getPaint();
    paint.setFakeBoldText(true);
  }
  /**
   * @Description 修改标题为查找栏
   */
  protected void setSearch(){
    editText.setVisibility(View.VISIBLE);
    title.setVisibility(View.GONE);
    menu.setVisibility(View.VISIBLE);

  }
  /**
   * @Description 初始化中间布局
   */
  protected void addView(int layout){
    // The inflated layout is appended to the content FrameLayout; a second call stacks another
    // view in it.
    View view = View.inflate(context,layout,null);
    this.layout.addView(view);
  }

  protected abstract void setClick();

  protected abstract void initView();

  protected abstract void initData();

  /**
   * @Description 显示右侧按钮
   */
  protected void setMenu(int resId){
    menu.setVisibility(View.VISIBLE);
  }

  /**
   * @Description 设置显示文字
   */
  protected void setMenuText(String text){
    menu.setVisibility(View.VISIBLE);
    menu.setText(text);
  }

  /**
   * @Description 菜单点击事件
   */
  protected void setMenuClick(){

  }
  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.base_fragment_back:
        // finish only schedules the close, so the keyboard hiding and preference reset after it
        // still run.
        finish();
        InputMethodManager methodManager1 =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
        SharedPreferences signPreference =getSharedPreferences("SIGN",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = signPreference.edit();//获取编辑器
        // Clearing "sign" and setting "type" to 0 matches the back-key path in onKeyDown, so both
        // ways out leave the same stored state.
        edit1.putString("sign","");
        edit1.putInt("type",0);
        edit1.commit();
        break;
      case R.id.base_fragment_menu:
            setMenuClick();
        break;
    }
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK ) {
      finish();
      SharedPreferences signPreference =getSharedPreferences("SIGN",
              Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = signPreference.edit();//获取编辑器
      edit.putString("sign","");
      edit.putInt("type",0);
      edit.commit();
    }
    // The back key still reaches the default handler after this.
    return super.onKeyDown(keyCode, event);
  }

  /**
   * @Description 读取用户信息
   */
  public void getUserInfo(){
    // An empty "user_info" string means not logged in. Otherwise the text is parsed as User JSON,
    // and a null result also counts as not logged in.
    String u = SharedPreferenceUtil.getSharedStringData(context,"user_info","");
    if (TextUtils.isEmpty(u)){
      isLogin = false;
    }else{
      user = new Gson().fromJson(u,User.class);
      if (user!=null){
        isLogin = true;
      }else{
        isLogin = false;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-reading on every resume picks up login changes made while another screen was in front.
    getUserInfo();
  }

  @Override
  protected void onDestroy() {
    queue.stop();
    super.onDestroy();
  }

  /**
   * @Description 弹窗
   */
  protected View showDialog(int layout,final View view, int gravity){
    // The single dialog from onCreate is reused, so each call replaces its previous content. The
    // inflated view is returned so the caller can find its children.
    View view1 = inflater.inflate(layout,null);
    dialog.setContentView(view1);
    dialog.show();
    Window dialogWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Width is the screen width less 20 pixels on each side, so 1080 becomes 1040.
    lp.width = getScreenWidth() - 20*2;
    dialogWindow.setGravity(gravity);
    dialogWindow.setAttributes(lp);
    return view1;
  }

  /**
   * @Description 获取屏幕宽度
   */
  protected int getScreenWidth(){
    windowManager = getWindowManager();
    metric = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metric);
    return metric.widthPixels;
  }

  /**
   * @Description 跳转
   */
  protected void jumpTo(Class<?> cls){
    startActivity(new Intent(context,cls));
  }

  protected void jumpToByLogin(Class<?> cls){

  }
  /**
   * @Description 显示toast
   */

  protected void showToast(String string){
    Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
  }

  /**
   * 输入框以外收回键盘
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean ret = false;
    View view;
    // The keyboard check runs only on ACTION_DOWN and before normal dispatch, so the touched view
    // still gets the event.
    if (ev.getAction() == MotionEvent.ACTION_DOWN ) {
      view = getCurrentFocus();
      if (isShouldHideInput(view, ev)) {

        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
      }
      ret = super.dispatchTouchEvent(ev);
    } else{
      // Other actions go to the window first and fall back to onTouchEvent when nothing there
      // consumed them.
      ret = getWindow().superDispatchTouchEvent(ev) ? true :
              onTouchEvent(ev);
    }
    return ret;
  }


  public  boolean isShouldHideInput(View v, MotionEvent event) {
    if (v != null && v instanceof EditText) {
      int[] leftTop = { 0, 0 };
      //获取输入框当前的location位置
      v.getLocationInWindow(leftTop);
      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();
      if (event.getX() > left && event.getX() < right
              && event.getY() > top && event.getY() < bottom) {
        // 点击的是输入框区域，保留点击EditText的事件
        return false;
      } else {
        return true;
      }
    }
    // Nothing is hidden when no view has focus or the focused view is not an EditText.
    return false;
  }
}
