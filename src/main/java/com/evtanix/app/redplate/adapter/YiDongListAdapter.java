/*
 * Shows a list of SequenceChangeDetails rows, each with a time, a title and an inner two-column
 * grid of StockTagAdapter tags built from its SequenceChangeSurveys. Tapping a tag posts a sticky
 * EventBus list holding one Product and then opens StockDetailsActivity. The adapter registers
 * itself on the default EventBus in its constructor, and again when it or its RecyclerView is
 * attached. It unregisters on either detach, and the hooks check isRegistered so they do not
 * register it twice.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.model.SequenceChangeDetails;
import com.evtanix.app.redplate.model.SequenceChangeSurveys;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.widget.AntiShake;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.liruimin.utils.utils.RecyclerSpace;

public class YiDongListAdapter extends BaseQuickAdapter<SequenceChangeDetails, BaseViewHolder> {

    /**
     * Used to build each inner grid's layout manager and adapter, and to start the details
     * activity.
     */
    private Context context;


    public YiDongListAdapter(Context context, int layoutResId, @Nullable List<SequenceChangeDetails> data) {
        super(layoutResId, data);
        this.context = context;
        // First registration happens here, before any attach. The later hooks check isRegistered
        // because EventBus throws when a subscriber that is already registered is registered
        // again.
        EventBus.getDefault().register(this);

    }

    // Follows the list's window attachment so the bus does not keep this adapter after the screen closes.
    private final View.OnAttachStateChangeListener busLifecycle = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (!EventBus.getDefault().isRegistered(YiDongListAdapter.this)) {
                EventBus.getDefault().register(YiDongListAdapter.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (EventBus.getDefault().isRegistered(YiDongListAdapter.this)) {
                EventBus.getDefault().unregister(YiDongListAdapter.this);
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Adds the window listener, so leaving the window unregisters the adapter and reattaching
        // registers it again. The guard below re-registers after an earlier
        // onDetachedFromRecyclerView.
        recyclerView.addOnAttachStateChangeListener(busLifecycle);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes the listener, so a later window detach of this RecyclerView no longer changes
        // the adapter's registration.
        recyclerView.removeOnAttachStateChangeListener(busLifecycle);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SequenceChangeDetails item) {
        helper.setText(R.id.tv_time, item.getChangeTime())
                .setText(R.id.tv_title, item.getTitle());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A fresh two-column GridLayoutManager is set on every bind, replacing the one a recycled
        // holder carried.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // recycled holders already carry the spacing decoration
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerSpace(10));
        }
        // Turns off nested scrolling for the inner grid, so it does not take part in nested
        // scrolling with the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        List<SequenceChangeSurveys> list = item.getSequenceChangeSurveys();
        // Each bind creates a new StockTagAdapter over this row's survey list, so the click
        // listener below reads the list of the row it was bound with.
        StockTagAdapter adapter = new StockTagAdapter(context, R.layout.item_tag_stock, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // When AntiShake.check returns true for this view id, the click only logs;
                // otherwise the tag opens the details screen.
                if (AntiShake.check(view.getId()))
                    Log.e("test", "您点击太快了");
                else {

                    // i is the tapped position in the inner adapter, which is backed by this same
                    // list, so it indexes the matching survey.
                    SequenceChangeSurveys modelBean = list.get(i);
                    Product product = new Product();
                    product.setProduct_code(modelBean.getCode());
                    product.setProduct_name((modelBean.getCodeName()));
                    product.setStkMarketID((byte) (modelBean.getTrademarketcode()));
                    product.setStkType((byte) 0);
                    ArrayList<Product> arrayList = new ArrayList<Product>();
                    arrayList.add(product);
                    // Posted as sticky before startActivity, so a subscriber registered later
                    // still receives this one-entry list. EventBus keeps only the latest sticky
                    // event per type, so each tap replaces the previous list.
                    EventBus.getDefault().postSticky(arrayList);

                    Intent intent = new Intent(context, StockDetailsActivity.class);
                    // The extra is fixed at 0, and the posted list has its single entry at index
                    // 0.
                    intent.putExtra("position", 0);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ArrayList<Product> arrayList) {

    }
}
