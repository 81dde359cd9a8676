package com.evtanix.app.redplate.articles;

import static com.evtanix.app.redplate.articles.Steps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.MainActivity;
import com.evtanix.app.redplate.fragment.ArticleListFragment2;
import com.evtanix.app.redplate.stock.fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiServer;
import quote.QuoteServer;

/** J9: the 资讯 tab of the main screen - its type tabs, their lists, and a list paging on load-more. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    private MainActivity main;

    @Test
    public void newsTabShowsTypeTabsAndTheirListsWhichPageOnLoadMore() {
        ApiServer.ensureStarted();
        QuoteServer.ensureStarted();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        ((View) withText(screen, "资讯").getParent()).performClick();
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
