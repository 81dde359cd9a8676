package com.evtanix.app.redplate.articles;

import static com.evtanix.app.redplate.articles.Steps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.fragment.ArticleListFragment2;
import com.evtanix.app.redplate.stock.fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiServer;

/** The 资讯 tab (NewsFragment) - its type tabs, their lists, and a list paging on load-more. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    private AppCompatActivity main;

    @Test
    public void newsTabShowsTypeTabsAndTheirListsWhichPageOnLoadMore() {
        ApiServer.ensureStarted();
        // the page HomePagerAdapter shows as the 资讯 tab (case 4), on a bare screen: the main
        // screen's home tab runs an endless pulse animation that keeps the test looper busy
        main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewsFragment.newInstance("", "")).commitNow();
        View screen = main.getWindow().getDecorView();
        await("type tabs", () -> shows(screen, "全部") && shows(screen, "要闻") && shows(screen, "公司") && shows(screen, "市场"));
        await("the list of 全部", () -> rows("") != null && count(rows("")) == 20);

        withText(screen, "要闻").performClick();
        await("the list of 要闻", () -> rows("21") != null && count(rows("21")) == 20);
        RecyclerView list = rows("21");
        assertEquals("沪指放量收涨，券商板块领涨两市", text(row(list, 0), R.id.tv_title));
        pullUp(list);
        await("page 2 appended", () -> count(list) == 26);
        assertEquals("沪指放量收涨，券商板块领涨两市", text(row(list, 0), R.id.tv_title));
        assertEquals("要闻 第1期", text(row(list, 25), R.id.tv_title));
    }

    /** The article list of the 资讯 page for a type id ("" = 全部), once it is shown. */
    private RecyclerView rows(String type) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewsFragment) {
                for (Fragment f : page.getChildFragmentManager().getFragments()) {
                    if (f instanceof ArticleListFragment2 && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                        return f.getView().findViewById(R.id.recyclerView);
                    }
                }
            }
        }
        return null;
    }
}
