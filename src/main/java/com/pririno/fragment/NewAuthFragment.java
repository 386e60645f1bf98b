/*
 * Builds a tabbed screen from a ViewPager filled by NewAuthAdapter and a TabPageIndicator bound to
 * that pager. It then styles the tabs, using white for the selected text and the indicator and a
 * lighter blue for the other tab text. It loads no data and sets no click handlers of its own.
 */
package com.pririno.fragment;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.pririno.R;
import com.pririno.adapter.NewAuthAdapter;
import com.pririno.base.BaseApplication;
import com.pririno.base.BaseFragment;
import com.pririno.utils.CommonUtils;

import shanyao.tabpagerindictor.TabPageIndicator;

public class NewAuthFragment extends BaseFragment {

    private TabPageIndicator tab;
    private ViewPager vp;
    private NewAuthAdapter adapter;

    @Override
    protected void initView() {
        addView(R.layout.fragment_new_auth);
        tab = (TabPageIndicator) findViewById(R.id.tabs);
        vp = (ViewPager) findViewById(R.id.vp_view);
        // The child fragment manager is passed so that any fragments the adapter manages are
        // nested in this fragment.
        adapter = new NewAuthAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        // The pager gets its adapter before the tab strip is bound, so the strip attaches to a
        // pager that already has its pages.
        tab.setViewPager(vp);
        tab.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);//设置模式
        tab.setDividerPadding(CommonUtils.dip2px(BaseApplication.getContext(),10.0F));//设置tab分隔线的padding
        tab.setDividerColor(Color.parseColor("#3E71A0"));//设置tab分隔线的颜色
        tab.setIndicatorColor(Color.parseColor("#ffffff"));
        tab.setTextColorSelected(Color.parseColor("#ffffff"));
        tab.setTextColor(Color.parseColor("#93bee9"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {

    }
}
