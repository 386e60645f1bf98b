/*
 * Builds a form for a staff member's personal details. It shows a name and a signature image, and
 * lets the user pick education, marital status, child count, health and household type from wheel
 * dialogs at the bottom of the screen, plus typed phone and address fields. Each picker writes its
 * choice straight into the matching TextView, and the getters read that text back trimmed, so the
 * shown text is the stored value. Marital status and child count share childType, which decides
 * whether the child row is shown, whether tapping it opens a picker, and what getChildCout
 * returns. The host wires the buttons and the web area through the listener setters, and
 * setWebView shows supplied HTML in the embedded web view.
 */
package com.pririno.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pririno.R;
import com.pririno.utils.NotEmojiEditText;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 信息采集界面
 */

public class InformationCollection extends LinearLayout
{
    private TextView name;
    private TextView education;
    private TextView marriage;
    private TextView childCount;
    private TextView healthy;
    private TextView household;
    private NotEmojiEditText mobile;
    private NotEmojiEditText address;
    private Button submitInformation;
    /**
     * The child-count phrase that getChildCout returns, rather than the shown number. It is set by
     * setChildCount or by the child picker, where choosing the fourth entry stores the phrase for
     * more than two children.
     */
    private String childs;
    private LinearLayout step2Ll;
    private LinearLayout step2Lls;
    private RelativeLayout webLl;
    private ImageView signName;
    /**
     * The wheel item lists the dialogs show and index into on submit. initData fills them once per
     * view from the arrays below and from literals.
     */
    private ArrayList<String> healthy_type = new ArrayList<>();
    private String[] healthys = new String[]{"健康","曾有工伤","其他"};
    private String[] educations = new String[]{"高中及以下","专科","本科","硕士及以上"};
    private ArrayList<String> marriage_type = new ArrayList<>();
    private ArrayList<String> education_type = new ArrayList<>();
    private ArrayList<String> household_type = new ArrayList<>();
    private Button signButton;
    private Button nextStep;
    private MyWebView webView;
    private String wrappedHtml;
    /**
     * 1 enables the child picker and keeps childs; 0 makes getChildCout return an empty string. It
     * starts at 0, so the child picker stays inert until setChildCount passes 1 or the married
     * entry is chosen.
     */
    private int childType;
    private RelativeLayout childCountRl;


    /**
     * Every constructor funnels into intView, so the form is built the same way whether the view
     * is created in code or inflated from XML.
     */
    public InformationCollection(Context context) {
        super(context);
        intView(context);
    }

    public InformationCollection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        intView(context);
    }

    public InformationCollection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intView(context);
    }

    /**
     * LinearLayout's four-argument super constructor only exists from API 21, hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InformationCollection(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        intView(context);
    }

    // 初始化界面
   private void intView(Context context)
   {
       // Attaching to this layout puts the entry_step2 children directly under it, which is why
       // the findViewById calls below can reach them.
       LayoutInflater.from(context).inflate(R.layout.entry_step2,this,true);
       // initData only appends, so it must run once per view or every picker would list its
       // entries twice.
       initData();
       childCountRl = (RelativeLayout) findViewById(R.id.child_count);
       name = (TextView) findViewById(R.id.name);
       education = (TextView) findViewById(R.id.education);
       marriage = (TextView) findViewById(R.id.marriage);
       childCount = (TextView) findViewById(R.id.count);
       healthy = (TextView) findViewById(R.id.healthy);
       household = (TextView) findViewById(R.id.account);
       mobile = (NotEmojiEditText) findViewById(R.id.effective_tel);
       address = (NotEmojiEditText) findViewById(R.id.effective_address);
       submitInformation = (Button) findViewById(R.id.submit);
       step2Ll = (LinearLayout) findViewById(R.id.step2_ll);
       step2Lls = (LinearLayout) findViewById(R.id.step2_lls);
       signButton = (Button) findViewById(R.id.step2_submit_table);
       nextStep = (Button) findViewById(R.id.step2_submit_next);
       webView = (MyWebView) findViewById(R.id.step2_webview);
       webLl = (RelativeLayout) findViewById(R.id.web_ll);
       signName = (ImageView) findViewById(R.id.sign_name);
       // This must come after the lookups above, because setClick attaches listeners to those
       // fields.
       setClick(context);
       // JavaScript is needed for the onselectstart handler that setWebView wraps around the HTML.
       // Wide viewport with overview mode and single-column layout make the page fit the view's
       // width.
       webView.getSettings().setJavaScriptEnabled(true);
       webView.getSettings().setSupportZoom(false);
       webView.getSettings().setUseWideViewPort(true);
       webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
       webView.getSettings().setLoadWithOverviewMode(true);
       // Not focusable but clickable, so taps can reach the view without it taking input focus
       // from the edit fields.
       webView.setFocusable(false);
       webView.setClickable(true);
       webView.getSettings().setJavaScriptEnabled(true);
       webView.getSettings().setDomStorageEnabled(true);
       webView.getSettings().setPluginState(WebSettings.PluginState.ON);
       webView.setWebChromeClient(new WebChromeClient());

   }

    private void initData() {
        for(int i = 0;i < educations.length;i++)
        {
            education_type.add(educations[i]);
        }

        for(int i = 0;i < healthys.length;i++)
        {
            healthy_type.add(healthys[i]);
        }

        marriage_type.add("未婚");
        marriage_type.add("已婚");

        household_type.add("城镇户口");
        household_type.add("农村户口");

    }

    /**
     * These are the default pickers. A View keeps only one click listener, so any later sel* call
     * replaces the matching dialog here with the host's own handler.
     */
    private void setClick(final Context context) {

        education.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EducationDialog dialog = new EducationDialog(context);
                dialog.show();
            }
        });

        marriage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MarriageDialog dialog = new MarriageDialog(context);
                dialog.show();
            }
        });

        childCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child picker opens only when childType is 1, so an unmarried state or the
                // default 0 makes tapping the count do nothing.
                if(childType == 1)
                {
                    ChildCountDialog dialog = new ChildCountDialog(context);
                    dialog.show();
                }

            }
        });

        healthy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthyDialog dialog = new HealthyDialog(context);
                dialog.show();
            }
        });

        household.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseHoldDialog dialog = new HouseHoldDialog(context);
                dialog.show();
            }
        });
    }

    // 设置姓名
    public void setName(String staffName)
    {
        name.setText(staffName);
    }

    // 设置学历
    public void setEducation(String educationData)
    {
        education.setText(educationData);
    }

    // 设置签名
    public void setSignName(Bitmap bitmap)
    {
        signName.setImageBitmap(bitmap);
    }

    // 设置签名
    public void setSignNames(Context context,String signUrl)
    {
        Glide.with(context).load(signUrl).into(signName);
    }

    // 设置婚姻状况
    public void setMarriage(String marriageData)
    {
        marriage.setText(marriageData);
    }

    // 设置子女个数
    public void setChildCount(String childCountData, int childTypes, String childss)
    {
        childCount.setText(childCountData);
        childType = childTypes;
        childs = childss;
    }

    // 设置健康状况
    public void setHealthy(String healthyData)
    {
        healthy.setText(healthyData);
    }

    // 设置户口
    public void setHousehold(String householdData)
    {
        household.setText(householdData);
    }

    // 设置手机号码
    public void setMobile(String mobileData)
    {
        mobile.setText(mobileData);
    }

    // 设置家庭住址
    public void setAddress(String addressData)
    {
        address.setText(addressData);
    }

    // 确认信息
    public void confirmInformartion(OnClickListener onClickListener)
    {
        submitInformation.setOnClickListener(onClickListener);
    }

    // 下一步
    public void nextStep(OnClickListener onClickListener)
    {
        nextStep.setOnClickListener(onClickListener);
    }

    // 表格提交
    public void signButton(OnClickListener onClickListener)
    {
        signButton.setOnClickListener(onClickListener);
    }

    // 签名
    public void signWebView(OnClickListener onClickListener)
    {
        webLl.setOnClickListener(onClickListener);
    }

    // 选择学历
    public void selEducation(OnClickListener onClickListener)
    {
        education.setOnClickListener(onClickListener);
    }

    // 选择婚姻状况
    public void selMarriage(OnClickListener onClickListener)
    {
        marriage.setOnClickListener(onClickListener);
    }

    // 选择孩子数量
    public void selChildCount(OnClickListener onClickListener)
    {
        childCount.setOnClickListener(onClickListener);
    }

    // 选择户口
    public void selHouseHold(OnClickListener onClickListener)
    {
        household.setOnClickListener(onClickListener);
    }

    // 获取学历
    public String getEducation()
    {
        return education.getText().toString().trim();
    }

    // 婚姻状况
    public String getMarriage()
    {
        return marriage.getText().toString().trim();
    }

    // 子女个数
    public String getChildCout()
    {
        // This overwrites childs itself, not just the return value. A later switch back to married
        // therefore yields an empty string until a child count is picked or set again.
        if(childType == 0)
        {
            childs = "";
        }
        return childs;
    }

    // 获取健康状况
    public String getHealthy()
    {
        return healthy.getText().toString().trim();
    }

    // 获取户口
    public String getHouseHold()
    {
        return household.getText().toString().trim();
    }

    // 获取手机号
    public String getMobile()
    {
        return mobile.getText().toString().trim();
    }

    // 获取地址
    public String getAddress()
    {
        return address.getText().toString().trim();
    }

    // 设置视图是否显示
    public void setViewVisiblity()
    {
        step2Ll.setVisibility(View.VISIBLE);
        step2Lls.setVisibility(View.GONE);
    }

    // 设置子女数量是否显示
    public void setChildCountVisibility(int type)
    {
        if(type == 1)
        {
            childCountRl.setVisibility(View.VISIBLE);
        }else{
            childCountRl.setVisibility(View.GONE);
        }

    }

    // 设置视图是否显示 button
    public void setViewVisiblityButton()
    {
        // Swaps the two bottom buttons, so only the next-step button remains visible.
        signButton.setVisibility(GONE);
        nextStep.setVisibility(VISIBLE);
    }

    // 设置webview
    public void setWebView(String html)
    {
        // The onselectstart handler returns false, so with JavaScript enabled the user cannot
        // start a text selection inside the loaded content.
        wrappedHtml = "<a onselectstart = \"return false\">" + html + "</a>";
        // These file-access setters were added in API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccess(true);
        }
        // A null base URL means relative links in the HTML have no origin to resolve against; the
        // content is decoded as UTF-8.
        webView.loadDataWithBaseURL(null, wrappedHtml, "text/html", "utf-8",null);
    }



    // 户口选择列表
    private class HouseHoldDialog extends Dialog
    {

        /**
         * A bottom-anchored picker over household_type. Submit writes the chosen entry into
         * household; cancel leaves the field unchanged.
         */
        public HouseHoldDialog(@NonNull Context context) {
            // dialog_style sets the dialog's look; the window is then pinned to the bottom edge so
            // the wheel rises from below.
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            // 初始化控件
            final LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tx = (TextView) findViewById(R.id.tv);
            tx.setText("请选择户口性质");
            // 设置是否循环播放
            loopView.setNotLoop();
            // A one-element array lets the anonymous listener update the index, since a plain
            // local would have to be final. It starts at 0, so submitting before any selection
            // callback writes the first entry.
            final int[] s = new int[1];
            // 滚动监听
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            // 设置原始数据
            loopView.setItems(household_type);

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored index selects the entry from the same list the wheel shows, so
                    // index 1 writes the second household type.
                    household.setText(household_type.get(s[0]));
                    dismiss();
                }
            });

            // 取消
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    // 健康状况选择列表
    private class HealthyDialog extends Dialog
    {

        /**
         * Shows a bottom wheel over healthy_type, which has three entries, in the shared
         * rate_layout. Submit writes the chosen entry into healthy; cancel leaves it unchanged.
         */
        public HealthyDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            // 初始化控件
            final LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tx = (TextView) findViewById(R.id.tv);
            tx.setText("请选择健康状况");
            // 设置是否循环播放
            loopView.setNotLoop();
            final int[] s = new int[1];
            // 滚动监听
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            // 设置原始数据
            loopView.setItems(healthy_type);



            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    healthy.setText(healthy_type.get(s[0]));
                    dismiss();
                }
            });

            // 取消
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    // 孩子数量选择列表
    private class ChildCountDialog extends Dialog
    {

        /**
         * Shows a bottom wheel with four fixed child counts. Submit sets both the shown number and
         * the childs phrase returned by getChildCout.
         */
        public ChildCountDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            // 初始化控件
            final LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tx = (TextView) findViewById(R.id.tv);
            // The options are built per dialog instead of in initData, so they live only as long
            // as this dialog.
            final ArrayList<String> childCount_type = new ArrayList<>();
            tx.setText("请选择子女数量");
            childCount_type.clear();
            childCount_type.add("0");
            childCount_type.add("1");
            childCount_type.add("2");
            childCount_type.add("2以上");
            // 设置是否循环播放
            loopView.setNotLoop();
            final int[] s = new int[1];
            // 滚动监听
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            // 设置原始数据
            loopView.setItems(childCount_type);



            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childCount.setText(childCount_type.get(s[0]));

                    // The four checks cover every index the four-entry list can give: 0 to 2 map
                    // to the exact counts and 3 maps to the more-than-two phrase.
                    if(s[0] == 0)
                    {
                        childs = "子女0人";
                    }
                    if(s[0] == 1)
                    {
                        childs = "子女1人";
                    }
                    if(s[0] == 2)
                    {
                        childs = "子女2人";
                    }
                    if(s[0] ==3)
                    {
                        childs = "子女2人以上";
                    }

                    dismiss();
                }
            });

            // 取消
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    // 婚姻状况选择列表
    private class MarriageDialog extends Dialog
    {

        /**
         * Shows a bottom wheel with the two marital options. Besides writing the text, submit
         * drives the child-count row and childType.
         */
        public MarriageDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            // 初始化控件
            final LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tx = (TextView) findViewById(R.id.tv);
            tx.setText("请选择是否结婚");
            // 设置是否循环播放
            loopView.setNotLoop();
            final int[] s = new int[1];
            // 滚动监听
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            // 设置原始数据
            loopView.setItems(marriage_type);



            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    marriage.setText(marriage_type.get(s[0]));
                    // Married shows the child row and sets childType to 1; unmarried hides it and
                    // sets 0. childs is left untouched here, and getChildCout clears it while
                    // childType is 0.
                    if((marriage_type.get(s[0])).equals("已婚"))
                    {
                        childCountRl.setVisibility(VISIBLE);
                        childType = 1;
                    }else if((marriage_type.get(s[0])).equals("未婚"))
                    {
                        childCountRl.setVisibility(GONE);
                        childType = 0;
                    }
                    dismiss();
                }
            });

            // 取消
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    // 学历选择列表
    private class EducationDialog extends Dialog
    {

        /**
         * A bottom-anchored picker over education_type, the education levels. Submit writes the
         * chosen entry into education.
         */
        public EducationDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            // 初始化控件
            final LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tx = (TextView) findViewById(R.id.tv);
            tx.setText("请选择学历");
            // 设置是否循环播放
            loopView.setNotLoop();
            // Same index holder as the other pickers; an untouched wheel submits the first
            // education level.
            final int[] s = new int[1];
            // 滚动监听
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            // 设置原始数据
            loopView.setItems(education_type);

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    education.setText(education_type.get(s[0]));
                    dismiss();
                }
            });

            // 取消
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


}
