/*
 * Shows two pages in a pager and keeps a pair of radio buttons in step with whichever page is
 * showing. The chosen page index is saved under "two_index" through SPUtils and restored the next
 * time the view is built. A search icon opens SearchStockActivity. The layout is inflated and
 * wired once, and the cached view is reused after that. Page changes and radio checks drive each
 * other: a page change checks a button, and a checked button moves the pager and stores the index.
 */
package com.evtanix.app.redplate.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.PagerData;
import com.evtanix.app.redplate.pageadapter.TwoPagerAdapter;
import com.evtanix.app.redplate.stock.activity.SearchStockActivity;

import java.util.ArrayList;

import test.liruimin.utils.base.LazyLoadFragment;
import test.liruimin.utils.utils.SPUtils;
import test.liruimin.utils.view.NoTouchScrollViewpager;

public class TwoFragment extends LazyLoadFragment implements View.OnClickListener {
    private View view;
    private NoTouchScrollViewpager viewpager;
    private RadioButton rb_left, rb_right;
    private ImageView iv_search;
    private ImageView iv_set;
    /**
     * Holds the page entries given to the adapter; its size also sets the offscreen page limit.
     */
    private ArrayList<PagerData> titleList = new ArrayList<>();

    public static TwoFragment newInstance() {
        return new TwoFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // The view is kept in a field, so later onCreateView calls return it and initView runs
            // only once per fragment instance.
            view = inflater.inflate(R.layout.fragment_two, container, false);
            initView();

        }

        return view;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Log.e("socket", "two lazyLoad()");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Only the search icon has a case here; other clicks routed to this listener do
                // nothing.
                startActivity(new Intent(getActivity(), SearchStockActivity.class));
                break;

        }
    }

    private void initView() {
        iv_search = view.findViewById(R.id.iv_search);
        iv_set = view.findViewById(R.id.iv_set);
        iv_search.setOnClickListener(this);
        iv_set.setOnClickListener(this);
        rb_left = view.findViewById(R.id.rb_left);
        rb_right = view.findViewById(R.id.rb_right);

        // The two placeholder entries, each with empty strings, give the adapter two pages.
        titleList.add(new PagerData("", ""));
        titleList.add(new PagerData("", ""));

        viewpager = view.findViewById(R.id.viewpager);
        TwoPagerAdapter adapter = new TwoPagerAdapter(getChildFragmentManager(), 1, titleList);
        viewpager.setAdapter(adapter);
        // The limit equals the page count (2), so neither page is torn down when switching between
        // them.
        viewpager.setOffscreenPageLimit(titleList.size());
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 checks the left button; any other index checks the right one. The two
                // calls keep exactly one button checked.
                if (i == 0) {
                    rb_left.setChecked(true);
                    rb_right.setChecked(false);
                } else {
                    rb_left.setChecked(false);
                    rb_right.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // restore the last selected page
        int index = SPUtils.getInstance().getInt("two_index", 0);

        // The saved index (default 0) is applied before the radio listeners below are attached.
        // Any onPageSelected this triggers only toggles the buttons and does not write the value
        // back.
        viewpager.setCurrentItem(index);
        rb_left.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Fires both for taps and for setChecked calls from onPageSelected. The uncheck
                // event (b false) is ignored, because the newly checked button's listener handles
                // the move and the save.
                if (b) {
                    viewpager.setCurrentItem(0);
                    SPUtils.getInstance().put("two_index", 0);
                }
            }
        });
        rb_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    viewpager.setCurrentItem(1);
                    SPUtils.getInstance().put("two_index", 1);
                }

            }
        });
    }

}
