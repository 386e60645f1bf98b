/*
 * Shows a three-page swipeable introduction with a row of dot indicators, then sends the user to
 * the next screen and finishes. initView reads saved preferences (account type, registration step
 * and status, employee details), inflates one page per background image, builds the dots, and only
 * then calls initViews to attach the pager adapter and page listener. The guide is left through a
 * click on the last page's go_to_next, or on the last page's image once that page has been
 * selected. Both listeners use the same routing. A type other than 1 goes to login. With type 1, a
 * step still at "123" goes to login, a step above 4 or a status of 1 goes to the main screen, and
 * anything else goes to the employee welcome screen with company, name, id and step.
 */
package com.pririno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:介绍页面引导
 */
public class GuideActivity extends BaseActivity {

    private static final String TAG = GuideActivity.class.getSimpleName();

    /**
     * Drives the indicator array size, the viewList capacity and the page loop; imgResArrs is
     * indexed by that loop, so it needs at least this many entries.
     */
    private static final int GUIDE_PAGE_COUNT = 3;
    private int[] imgResArr = new int[]{
            R.drawable.guide_page_1,
            R.drawable.guide_page_2,
            R.drawable.guide_page_3};
    /**
     * One background per guide page, applied in page order by the loop in initView.
     */
    private int[] imgResArrs = new int[]{
            R.drawable.repeat_bg,
            R.drawable.repeat_bg2,
            R.drawable.repeat_bg3};
    private ViewPager vp;
    private List<View> viewList;

    private LinearLayout indicator;
    private ImageView[] indicatorImgs;
    /**
     * Both are overwritten on each loop pass, so after initView they refer to the views of the
     * last page.
     */
    private ImageView imageView,go_to_next;
    private ArrayList<ImageView> data;
    /**
     * Read from the SWITCHTYPE preferences; only the value 1 enables routing by registration step.
     */
    private  int   type=0;
    /**
     * "123" is the value that marks no saved step; the same default is used when reading the STEPS
     * preferences.
     */
    private  String step="123";
    private String company_name,name,id;
    private  String finalStep,status;
    /**
     * Must run after viewList is filled, because the adapter's page count comes from
     * viewList.size().
     */
    private void initViews() {

        /**
         * 加载图片
         *
         * **/
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Each page's key object is its own view, as returned by instantiateItem.
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));

                return viewList.get(position);
            }
        });
        /**
         * 页面滑动监听
         *
         * **/
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                setIndicator(position);
                // Only when the last page (index 2) is selected does the last page's image get a
                // click listener; selecting it again replaces that listener with an equivalent
                // one.
                if (position == GUIDE_PAGE_COUNT - 1) {
                         imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (type == 1) {
                                    if (finalStep.equals("123")) {//未填过
                                        startActivity(new Intent(GuideActivity.this, NewLoginActivity.class));
                                    } else {
                                        // Example: step "5" goes to the main screen; step "3" with
                                        // status "0" goes to the welcome screen carrying step "3";
                                        // status "1" goes to the main screen whatever the step.
                                        if(Integer.valueOf(finalStep)>4||Integer.valueOf(status)==1){
                                            startActivity(new Intent(GuideActivity.this, MainActivity.class));
                                        }else {
                                            //步骤没走完
                                            startActivity(new Intent(GuideActivity.this,EmployeeWelcomeActivity.class).putExtra("company_name",company_name).putExtra("employee_name",name).putExtra("id",id).putExtra("step",finalStep));
                                        }
                                    }
                                } else {
                                    startActivity(new Intent(GuideActivity.this, NewLoginActivity.class));
                                }
                                // Finishing removes the guide, so Back from the next screen does
                                // not return here.
                                finish();
                            }
                        });
                    }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initView() {
        addView(R.layout.activity_guide);
        BaseApplication.getInstance().addActivity(this);
        data=new ArrayList<ImageView>();
        vp = (ViewPager) findViewById(R.id.help_introduce);
        indicator = (LinearLayout) findViewById(R.id.indicator);
        indicatorImgs = new ImageView[GUIDE_PAGE_COUNT];
        viewList = new ArrayList<View>(GUIDE_PAGE_COUNT);
        SharedPreferences pref = getSharedPreferences("SWITCHTYPE", MODE_PRIVATE);
        type = pref.getInt("type", 0);
        SharedPreferences pref2 = getSharedPreferences("EmployeeData", MODE_PRIVATE);
        // STEPS holds the saved step and status, and EmployeeData holds the name, company and id
        // passed on to the welcome screen.
        SharedPreferences pref1 = getSharedPreferences("STEPS", MODE_PRIVATE);
        step=  pref1.getString("steps","123");
        status=  pref1.getString("status","0");
        company_name=pref2.getString("company_name","");
         name=pref2.getString("name","");
        id=pref2.getString("id","");
        // The click listeners compare finalStep, a copy of the step read just above.
        finalStep=step;

        /**
         * for中添加的是要显示的介绍页的View页面信息，共三个页面。
         *
         * **/
        for (int i = 0; i < GUIDE_PAGE_COUNT; i++) {
            View view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.activity_guide_item, null);
            // Each inflated page gets a white background behind its image.
            view.setBackgroundResource(R.color.white);
            imageView = (ImageView) view.findViewById(R.id.guide_image);
            imageView.setBackgroundResource(imgResArrs[i]);
            go_to_next=(ImageView)view.findViewById(R.id.go_to_next);
            viewList.add(view);

            /**
             * 底部小点图片
             *
             * ***/
            indicatorImgs[i] = new ImageView(GuideActivity.this);
            if (i == 0) {
                //默认选中第一张图片
                indicatorImgs[i].setBackgroundResource(R.drawable.ic_indicators_selected);

            } else {
                indicatorImgs[i].setBackgroundResource(R.drawable.ic_indicators_default);
                // Dots after the first get a 20-pixel left margin, so only the gaps between dots
                // are spaced.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                //第一张前面不需要加左边距
                params.setMargins(20, 0, 0, 0);
                indicatorImgs[i].setLayoutParams(params);
            }
            indicator.addView(indicatorImgs[i]);
        }
        // The adapter is attached only after the loop, once viewList holds all three pages.
        initViews();

        // Because go_to_next now refers to the last page's view, only the button on the final page
        // carries this listener.
        go_to_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    if (finalStep.equals("123")) {//未填过
                        startActivity(new Intent(GuideActivity.this, NewLoginActivity.class));
                    } else {
                        if(Integer.valueOf(finalStep)>4||Integer.valueOf(status)==1){
                            startActivity(new Intent(GuideActivity.this, MainActivity.class));
                        }else {
                            //步骤没走完
                            startActivity(new Intent(GuideActivity.this,EmployeeWelcomeActivity.class).putExtra("company_name",company_name).putExtra("employee_name",name).putExtra("id",id).putExtra("step",finalStep));
                        }
                    }
                } else {
                    startActivity(new Intent(GuideActivity.this, NewLoginActivity.class));
                }
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {

    }

    /**
     * 设置底部小点选中状态
     *
     * **/
    public void setIndicator(int i) {
        // Marks every dot as selected, then resets all except index i. Example: i = 1 leaves dot 1
        // selected and dots 0 and 2 at default.
        for (int j = 0; j < indicatorImgs.length; j++) {
            indicatorImgs[j].setBackgroundResource(R.drawable.ic_indicators_selected);
            if (i != j) {
                indicatorImgs[j].setBackgroundResource(R.drawable.ic_indicators_default);
            }
        }
    }
}
