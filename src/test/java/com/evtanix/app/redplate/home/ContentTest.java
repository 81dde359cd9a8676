/*
 * Checks two document screens. First, the 内参 list built for the "机构操盘" tag fills from the API
 * server, and a tap on a row starts NeiCanDetailsActivity; the recorded intent is then built into
 * a real activity to read the document. Second, PdfActivity, given a url and a title, opens a
 * one-page PDF in its PDFView. Each test relies on HomeSteps.await idling the main looper until
 * replies have been handled.
 */
package com.evtanix.app.redplate.home;

import static com.evtanix.app.redplate.home.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.NeiCanActivity;
import com.evtanix.app.redplate.activity.NeiCanDetailsActivity;
import com.evtanix.app.redplate.activity.PdfActivity;
import com.joanzapata.pdfview.PDFView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiServer;

/** 内参 and documents: the 内参 list opens a document; PdfActivity downloads and shows a PDF. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Runs before each test, so ApiServer.ensureStarted has been called before any activity is
     * built.
     */
    @Before
    public void servers() {
        ApiServer.ensureStarted();
    }

    @Test
    public void neiCanListOpensItsDocument() {
        // The "type" extra selects the tag whose 内参 are listed; setup() takes the activity through
        // create, start and resume.
        NeiCanActivity a = Robolectric.buildActivity(NeiCanActivity.class, new Intent().putExtra("type", "机构操盘")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // count leaves out the adapter's empty view, so 2 means two real rows and never one row
        // plus the placeholder.
        await("内参 of the tag", () -> count(list) == 2);
        assertEquals("北向资金连续三日净流入", text(row(list, 0), R.id.tv_title));
        // Row 1 is tapped, not row 0, so the detail title checked below differs from the first
        // row's title, which shows that the tapped row's data is carried over.
        row(list, 1).performClick();
        // Robolectric only records the intent; the test builds the next activity from it by hand.
        Intent doc = shadowOf(a).getNextStartedActivity();
        assertEquals(NeiCanDetailsActivity.class.getName(), doc.getComponent().getClassName());
        NeiCanDetailsActivity detail = Robolectric.buildActivity(NeiCanDetailsActivity.class, doc).setup().get();
        assertEquals("公募调仓路线图", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_content).contains("加仓电子"));
    }

    @Test
    public void pdfIsDownloadedAndShown() {
        // Grants both storage permissions, so a runtime permission check passes without a dialog.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PdfActivity a = Robolectric.buildActivity(PdfActivity.class, new Intent()
                .putExtra("url", "https://c.brokerage.example/tougu/app/docs/agreement.pdf").putExtra("title", "服务协议")).setup().get();
        PDFView pdf = a.findViewById(R.id.pdfview);
        // Waits until PDFView reports exactly one page, that is, until the file has been fetched
        // and opened.
        await("the document", () -> pdf.getPageCount() == 1);
    }
}
