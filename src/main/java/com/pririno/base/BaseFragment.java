/*
 * Base for fragments that share the title-bar layout used by the activity base. onCreate takes the
 * host activity as context and creates a Volley queue. onCreateView inflates the layout, wires the
 * title views and dialog, loads the saved user, then runs initView, initData and setClick. Title
 * helpers toggle the title text, image, unread count and side buttons, and findViewById searches
 * the fragment's own root view. onResume reloads the user and onDestroy stops the queue.
 */
package com.pririno.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
 * @Description baseFragment
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
  protected static String TAG = BaseFragment.class.getSimpleName();
  protected Context context;//上下文
  protected LayoutInflater inflater;
  protected Dialog dialog;//弹窗
  protected WindowManager.LayoutParams lp;
  protected Window dialogWindow;
  protected RequestQueue queue;//请求队列
  protected View view;//自定义view
  protected DisplayMetrics metric;
  protected WindowManager windowManager;
  protected RelativeLayout titleLayout;//标题布局
  protected TextView back;//返回键
  protected TextView message;//接收消息数目
  protected TextView title;//标题
  protected TextView menu;//右侧菜单按钮
  protected ImageView titleImage;
  protected FrameLayout baseLayout;//用来添加子fragment view
  protected User user;
  protected boolean isLogin;


  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The context is the host activity, so the fragment must be attached when this runs. The
      // queue made here is stopped in onDestroy.
      context = getActivity();
      inflater = LayoutInflater.from(context);//与activity的关联
      queue = Volley.newRequestQueue(context);
      setRetainInstance(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The root is kept in view so findViewById below can search it while the hooks run, before
      // onCreateView returns.
      view = inflater.inflate(R.layout.layout_base,null);
      initBaseView(view);
      return view;
  }

  private void initBaseView(View view){
      titleLayout = (RelativeLayout) view.findViewById(R.id.baset_title_layout);
      // The dialog is built here rather than in onCreate, so showDialog works only after the view
      // exists.
      dialog = new Dialog(context,R.style.dialog_style);
      back = (TextView) view.findViewById(R.id.base_fragment_back);
      title = (TextView) view.findViewById(R.id.base_fragment_title);
      titleImage = (ImageView) view.findViewById(R.id.base_fragment_title_image);
      // The back button starts hidden; setBackImage with a non-zero id shows it.
      back.setVisibility(View.GONE);
      menu = (TextView) view.findViewById(R.id.base_fragment_menu);
      message = (TextView) view.findViewById(R.id.base_message_count);
      baseLayout = (FrameLayout) view.findViewById(R.id.layout_base);
      // User state is loaded before the hooks, and the hooks run last so any title views they
      // touch are already found.
      getUserInfo();
      click();
      initView();
      initData();
      setClick();
  }

  /**
   * @Description 监听器
   */
  private void click(){
      back.setOnClickListener(this);
      menu.setOnClickListener(this);
  }

  /**
   * @Description 跳转
   */
  protected void jumpTo(Class<?> cls){
    startActivity(new Intent(context,cls));
  }


  /**
   * @Description 初始化
   */
  protected abstract void initView();

  /**
   * @Description 数据操作
   */
  protected abstract void initData();

  /**
   * @Description 点击事件
   */
  protected abstract void setClick();

  /**
   * @Description 设置标题
   */
public void setTitle(String string){
    titleLayout.setVisibility(View.VISIBLE);
    title.setText(string);
}
/**
 * @Description 显示标题栏的图片
 */
  public void setTitleImage(int resId){
      titleLayout.setVisibility(View.VISIBLE);
      titleImage.setImageResource(resId);
      titleImage.setVisibility(View.VISIBLE);
  }

  /**
   * @Description 设置左上角未读消息数
   */
  public void setMessageCount(int number){
    // A count of zero or below hides the badge; 3 shows "3".
    if (number>0){
      message.setVisibility(View.VISIBLE);
      message.setText(number+"");
    }else{
      message.setVisibility(View.GONE);
    }
  }

  /**
   * @Description 右侧菜单显示图片
   */
  public void setMenuImage(int resId){
    // A resource id of 0 hides the menu button; any other id becomes its background drawable.
    if (resId != 0){
      menu.setVisibility(View.VISIBLE);
	  menu.setBackgroundDrawable(getResources().getDrawable(resId));
    }else{
      menu.setVisibility(View.GONE);
    }
  }

  /**
   * @Description 左侧返回按钮显示
   */
  public void setBackImage(int resId){
    if (resId != 0){
      back.setVisibility(View.VISIBLE);
    }else{
      back.setVisibility(View.GONE);
    }
  }
  /**
   * @Description 右侧菜单按钮点击
   */
  public void setMenuClick(){

  }

  /**
   * @Description 添加布局
   */
  public void addView(int layout){
    View view1 = View.inflate(context,layout,null);
    baseLayout.addView(view1);
  }

  /**
   * @Description 重写findViewById
   */
  public View findViewById(int id){
    // A negative id returns null without a lookup; any other id searches only this fragment's root
    // view, not the activity.
    if (id<0){
      return null;
    }else {
      return view.findViewById(id);
    }
  }

  @Override
  public void onDestroy() {
    queue.stop();
    super.onDestroy();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.base_fragment_back:
          // The back button finishes the whole host activity.
          getActivity().finish();
        break;
      case R.id.base_fragment_menu:
          setMenuClick();
        break;
    }
  }

  public void showToast(String mString) {
      Toast mToast = Toast.makeText(context, mString, Toast.LENGTH_SHORT);
      mToast.show();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The user is reloaded on each resume so login changes made on other screens show up.
    getUserInfo();
  }

  /**
   * @Description 读取用户信息
   */
  public void getUserInfo(){
    // Same rule as the activity base: empty text means logged out; otherwise the text is parsed as
    // User JSON, and the user counts as logged in only if the result is non-null.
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

  /**
   * @Description 弹窗
   */
  protected View showDialog(int layout, final View view, int gravity){
    View view1 = inflater.inflate(layout,null);
    dialog.setContentView(view1);
    dialog.show();
    Window dialogWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Only 20 pixels come off the screen width here, so 1080 becomes 1060, unlike 40 in the
    // activity base.
    lp.width = getScreenWidth() - 20;
    dialogWindow.setGravity(gravity);
    dialogWindow.setAttributes(lp);
    return view1;
  }

  /**
   * @Description 获取屏幕宽度
   */
  protected int getScreenWidth(){
    // This needs an attached activity, since the window manager comes from it.
    windowManager = getActivity().getWindowManager();
    metric = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metric);
    return metric.widthPixels;
  }


}
