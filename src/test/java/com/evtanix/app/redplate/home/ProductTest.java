/*
 * Walks a subscriber through a 稳操胜券 product. The path runs from FourActivity's list to the adviser
 * page with its return line against 沪深, then across GoodStockDetailsActivity's three tabs
 * (holdings and position charts, change records with the strategy, position details), into the
 * strategy list and one strategy document, and ends at the calculator entry. Two further tests
 * drive CalculatorActivity on its own. @Before signs in first and then stores a product session in
 * SPUtils under "session". Each started activity is rebuilt from the intent that its shadow
 * recorded, since Robolectric does not launch it.
 */
package com.evtanix.app.redplate.home;

import static com.evtanix.app.redplate.home.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.CalculatorActivity;
import com.evtanix.app.redplate.activity.NeiCanDetailsActivity;
import com.evtanix.app.redplate.activity.TzclListActivity;
import com.evtanix.app.redplate.main.FourActivity;
import com.evtanix.app.redplate.stock.activity.GoodStockDetailsActivity;
import com.evtanix.app.redplate.stock.activity.GoodStockTeacherActivity;
import com.evtanix.app.redplate.stock.fragment.ChiCFragment;
import com.evtanix.app.redplate.stock.fragment.TiaoCFragment;
import com.evtanix.app.redplate.stock.fragment.ZuheFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A 稳操胜券 product's adviser page, its holdings, changes, positions and strategies, and the calculator. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Before
    public void subscriber() throws Exception {
        // signIn fills in LoginActivity and waits until a token is stored, so everything after it
        // runs signed in.
        signIn();
        // Posts the product-service login directly with OkHttp and stores result.session; it runs
        // after signIn, so the token already exists.
        productSession();
    }

    @Test
    public void teacherPageThenHoldingsChangesPositionsAndStrategy() {
        // the 稳操胜券 list as the home tab opens it (no product ids): every product, newest id first
        FourActivity four = Robolectric.buildActivity(FourActivity.class, new Intent().putExtra("title", "稳操胜券")).setup().get();
        RecyclerView products = four.findViewById(R.id.recyclerView);
        // Two real rows, not counting the empty view, although the intent carries no product ids.
        await("products", () -> count(products) == 2);
        assertEquals("稳操胜券", text(row(products, 0), R.id.tv_title));
        row(products, 0).performClick();
        Intent open = shadowOf(four).getNextStartedActivity();
        assertEquals(GoodStockTeacherActivity.class.getName(), open.getComponent().getClassName());
        GoodStockTeacherActivity teacher = Robolectric.buildActivity(GoodStockTeacherActivity.class, open).setup().get();
        LineChart chart = teacher.findViewById(R.id.chart);
        // Waits for two data sets: the product's return line and the 沪深 line checked next.
        await("the return line against CSI300", () -> chart.getData() != null && chart.getData().getDataSetCount() == 2);
        assertEquals("王立诚", text(teacher.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("沪深", chart.getData().getDataSetByIndex(1).getLabel());
        // Equal entry counts mean both lines are plotted over the same points.
        assertEquals(chart.getData().getDataSetByIndex(0).getEntryCount(), chart.getData().getDataSetByIndex(1).getEntryCount());
        // A trailing % shows that the value was formatted as a percentage.
        assertTrue(text(teacher.getWindow().getDecorView(), R.id.tv_hc).endsWith("%"));

        teacher.findViewById(R.id.tv_see).performClick();
        Intent next = shadowOf(teacher).getNextStartedActivity();
        assertEquals(GoodStockDetailsActivity.class.getName(), next.getComponent().getClassName());
        GoodStockDetailsActivity details = Robolectric.buildActivity(GoodStockDetailsActivity.class, next).setup().get();

        // 组合持仓: four holdings and 其他; cash against position (the position slice is the
        // holdings' share, 450510 of 862860 = 52.21%)
        View zuhe = fragment(details, ZuheFragment.class).getView();
        PieChart holdings = zuhe.findViewById(R.id.chart1);
        PieChart position = zuhe.findViewById(R.id.chart);
        await("holdings", () -> holdings.getData() != null && position.getData() != null);
        assertEquals(5, holdings.getData().getEntryCount());
        // Worked: 450510 / 862860 = 0.52212, and ×100 gives 52.21, within the 0.01 tolerance;
        // index 1 is the position slice, and index 0 is cash at 100 − 52.21 = 47.79.
        assertEquals(52.21f, position.getData().getDataSet().getEntryForIndex(1).getY(), 0.01f);
        assertEquals(47.79f, position.getData().getDataSet().getEntryForIndex(0).getY(), 0.01f);
        await("the last two orders", () -> count(zuhe.findViewById(R.id.recyclerView)) == 2);
        LineChart line = zuhe.findViewById(R.id.lineChart);
        await("the position line", () -> line.getData() != null && line.getData().getEntryCount() > 0);

        // 调仓记录: the changes of the last 90 days, newest first, and the latest strategy
        TiaoCFragment tiaoC = fragment(details, TiaoCFragment.class);
        RecyclerView changes = tiaoC.getView().findViewById(R.id.recyclerView);
        // Four change records, not counting the empty view.
        await("change records", () -> count(changes) == 4);
        assertEquals("美的集团(000333)", text(row(changes, 0), R.id.tv_name));
        // The strategy text is awaited separately from the list, because it can arrive after the
        // records.
        await("latest strategy", () -> text(tiaoC.getView(), R.id.tv_tzcl).startsWith("本周策略"));

        // 持仓详情
        details.viewpager.setCurrentItem(2);
        await("holdings tab", () -> fragment(details, ChiCFragment.class) != null
                && count(fragment(details, ChiCFragment.class).getView().findViewById(R.id.recyclerView)) == 4);

        // the strategy list and one strategy
        tiaoC.getView().findViewById(R.id.tv_tzcl).performClick();
        Intent list = shadowOf(details).getNextStartedActivity();
        assertEquals("稳操胜券", list.getStringExtra("product_name"));
        TzclListActivity strategies = Robolectric.buildActivity(TzclListActivity.class, list).setup().get();
        RecyclerView docs = strategies.findViewById(R.id.recyclerView);
        await("strategies", () -> count(docs) == 2);
        // The click goes to ll_content inside the row, not to the row itself.
        row(docs, 0).findViewById(R.id.ll_content).performClick();
        Intent doc = shadowOf(strategies).getNextStartedActivity();
        assertEquals(NeiCanDetailsActivity.class.getName(), doc.getComponent().getClassName());
        NeiCanDetailsActivity detail = Robolectric.buildActivity(NeiCanDetailsActivity.class, doc).setup().get();
        assertEquals("本周策略：守住白马底仓", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_content).contains("美的集团"));

        // The iv_right button on the details screen opens the calculator.
        details.findViewById(R.id.iv_right).performClick();
        assertEquals(CalculatorActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void calculatorTurnsCapitalIntoLots() {
        CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        android.widget.Spinner spinner = calc.findViewById(R.id.spinner);
        // Two spinner entries mean the products have arrived; the calculation needs them.
        await("products", () -> spinner.getAdapter().getCount() == 2);
        ((EditText) calc.findViewById(R.id.ed_num)).setText("100");
        calc.findViewById(R.id.tv_ok).performClick();
        RecyclerView result = calc.findViewById(R.id.recyclerView);
        await("lots", () -> calc.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        // 100万 at 19.85% in 贵州茅台 (1712.50): 198500 buys 1 lot of 100 shares, 171250元
        assertEquals("贵州茅台", text(row(result, 0), R.id.tv_stock_name));
        assertEquals("100", text(row(result, 0), R.id.tv_num));
        // The money is shares × price: 100 × 1712.50 = 171250, shown as a float with ".0" and 元
        // appended.
        assertEquals("171250.0元", text(row(result, 0), R.id.tv_money));
        // the amount cleared, OK hides the lots again
        ((EditText) calc.findViewById(R.id.ed_num)).setText("");
        // The same button with an empty amount sets ll_result to GONE, not to INVISIBLE.
        calc.findViewById(R.id.tv_ok).performClick();
        await("lots hidden", () -> calc.findViewById(R.id.ll_result).getVisibility() == View.GONE);
    }

    @Test
    public void calculatorWithNoCapitalAsksForIt() {
        CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // a tap before the products have come does nothing
        calc.findViewById(R.id.tv_ok).performClick();
        android.widget.Spinner spinner = calc.findViewById(R.id.spinner);
        await("products", () -> spinner.getAdapter().getCount() == 2);
        // With the products loaded and ed_num empty, this click must show the toast; awaitToast
        // accepts either Robolectric's latest toast or lastToast.
        calc.findViewById(R.id.tv_ok).performClick();
        awaitToast("请输入资金金额");
        // The result block stays GONE, so an empty amount never shows lots.
        assertEquals(View.GONE, calc.findViewById(R.id.ll_result).getVisibility());
    }

    /**
     * Scans the fragments the support manager currently holds and returns the first one of the
     * given type that has a view. The cast matches because isInstance is checked first. The method
     * returns null when no such fragment exists, which is why the holdings-tab wait tests for
     * null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        return null;
    }
}
