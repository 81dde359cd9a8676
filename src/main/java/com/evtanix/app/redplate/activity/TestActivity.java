/*
 * Test screen that lays a fixed text out one character per grid cell. Buttons change the number of
 * columns, and the text size follows from the screen width divided by the column count. refresh
 * rebuilds the shared texts list, pads each newline so the text after it starts on a fresh row,
 * and then tells TextAdapter to redraw with the new size and mode.
 */
package com.evtanix.app.redplate.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import test.liruimin.utils.utils.DensityUtil;
import test.liruimin.utils.utils.RecyclerSpace;
import test.liruimin.utils.utils.UiUtils;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerViewTop;
    private RecyclerView recyclerViewBottom;
    private Button bt_1;
    private Button bt_2;
    private TextAdapter adapter;

    /**
     * Backing list handed to TextAdapter. refresh clears and refills it in place, so the adapter
     * sees the change after notifyDataSetChanged.
     */
    private List<String> texts = new ArrayList<>();

    private String s = "作者：示例作者\n" +
            "链接：https://qa.example/question/1/answer/1\n" +
            "来源：知乎\n" +
            "著作权归作者所有。商业转载请联系作者获得授权，非商业转载请注明出处。\n" +
            "\n" +
            "涉及到你所在的环境怎么样，你所要专注的事情是什么，你需要专注多长时间，你是要保持专注1次，还是以后都能保持专注？以上每一个条件的变化，都会直接影响我给你的方法是什么。保持专注这件事并不容易，简单来说，要做到以下几个条件：1、确保你所在的环境不受打扰；假如你经常会受到家人/同事的打扰，比如小孩在旁闹腾、伴侣粘着你、同事经常找你说话、问你问题...... 这类事情一旦出现，你好不容易开始的专注，将会被立刻打断。被打断后，需要重新调整状态进入“专注”，如果10分钟后他们再次来打扰你，那么你这次的专注基本报废了，处在这样的环境下，你是极难专注的。因而第一件事，就是确保环境的“专注”。2、认可你即将专注的事情；诸如玩游戏、打牌、看剧，这些都是很容易专注的，因为你认可这些事，它们能给你带来愉悦。而工作、学习对大多数人来说，是一件辛苦的事情，大家打心底认为自己工作和学习是“被迫”，迫于经济压力而工作，迫于上级布置的工作而工作，迫于家人的压力而学习。面对这样的“被动”，我们心理上没有认可这件事，因此在不认可的事情上专注，基本上是扯淡。你往往会进入一种“假专注”的状态，也就是看似专注了，实际上效率仍然不高、效果仍然不好，你的状态离“全身心投入”还有很长的距离。因而第二件事，就是确保对事情的“认可”。";

    /**
     * Column count. bt_1 raises it without limit, and bt_2 lowers it only while it is above 10, so
     * 10 is the floor.
     */
    private int several = 16;//默认每行16份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initView();
        refresh(several, 0);
    }

    private void initView() {
        recyclerViewTop = (RecyclerView) findViewById(R.id.recyclerViewTop);
        recyclerViewTop.addItemDecoration(new RecyclerSpace(1));


        adapter = new TextAdapter(this, R.layout.item_text, texts);
        recyclerViewTop.setAdapter(adapter);


        bt_1 = (Button) findViewById(R.id.bt_1);
        bt_1.setOnClickListener(this);

        bt_2 = (Button) findViewById(R.id.bt_2);
        bt_2.setOnClickListener(this);

        recyclerViewBottom = (RecyclerView) findViewById(R.id.recyclerViewBottom);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_1:
                // Pre-increment updates the field first, so refresh gets the new count, for
                // example 16 becomes 17.
                refresh(++several, 1);
                break;
            case R.id.bt_2:
                // At 11 the count drops to 10; at 10 nothing happens.
                if (several > 10) {
                    refresh(--several, 2);
                }
                break;
        }
    }

    /**
     * @param several 每行几份 宽度除以份数=字体大小 取整 才能自适应
     */
    private void refresh(final int several, final int model) {
        Log.e("test", "每行" + several + "份");
        recyclerViewTop.setLayoutManager(new GridLayoutManager(this, several));
        int width = UiUtils.getWidth(this);
        Log.e("test", "recyclerView的宽度px=" + width);
        // Integer division truncates. A 1080 px width with 16 columns gives 67 px per cell; with
        // 17 columns it gives 63 px.
        int unit = width / several;
        Log.e("test", "每份的像素px=" + unit);

        int textSize = DensityUtil.px2sp(this, unit);
        Log.e("test", "字体大小=" + textSize);
        // The empty pattern splits the text into one string per char. Some Java runtimes return a
        // leading empty string, which the check below removes.
        String[] split = s.split("");
        texts.clear();
        Collections.addAll(texts, split);
        if (!texts.isEmpty() && texts.get(0).isEmpty()) {
            texts.remove(0);//去掉 开头的空字符串
        }

        // 用空白补齐换行符所在行，使换行符后的文字从下一行开始
        while (texts.contains("\n")) {
            // Each pass handles the first remaining "\n" by removing it or overwriting it with "".
            // The newline count therefore drops by one per pass, and the loop ends.
            int i = texts.indexOf("\n");
            Log.e("test", "包含换行符 位置在" + i);
            // With 16 columns, a newline at index 32 gives mod 0: it is the first cell of a row
            // and is simply removed.
            int mod = i % several;//换行符在当前行中的位置
            if (mod == 0) {// 换行符在行首 -> 直接删除
                texts.remove(i);
                continue;
            }
            int i1 = i + 1;
            // At index 47 with 16 columns, 48 % 16 == 0, so it is the last cell of a row and
            // becomes an empty cell.
            if (i1 % several == 0) {// 换行符在行尾 -> 替换成""
                texts.set(i, "");
                continue;
            }
            // Counts the cells left in the row after the newline. At index 20 with 16 columns, mod
            // is 4 and know is 11. The newline becomes "" and 11 spaces fill indexes 21 to 31, so
            // the next text starts at 32, the first cell of the next row.
            int know = several - mod - 1;

            for (int c = 0; c < know; c++) {// 换行符在行中 -> 后面补空白
                texts.set(i, "");
                texts.add(i1, " ");
            }

        }


        adapter.setModel(model);//0 系统调用  1按钮调用 2减
        adapter.setTextSize(textSize);
        // The list, the size and the mode are all set first, so the redraw uses the new values
        // together.
        adapter.notifyDataSetChanged();
    }

}
