/*
 * Runs certificate viewing and saving, the learning-records list and the history list for user
 * 1001, plus one run as a user with no enrolment. openCertificate signs in and launches
 * CertificateActivity with the class id as "id". allFilesAccess sets the app-op behind the
 * storage-manager check, so a test chooses whether the save tapped through txt_right may write.
 * Saved files are checked on disk by listing the StorageUtils picture directory for names ending
 * in "cerf.jpg". Moves between screens are checked through the activity that followNextScreen
 * returns and through the requests the backend records.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.constant.StoragePaths;
import com.example.administrator.yiluxue.ui.CertificateActivity;
import com.example.administrator.yiluxue.ui.HistoryClassActivity;
import com.example.administrator.yiluxue.ui.LearningRecordActivity;
import com.example.administrator.yiluxue.utils.StorageUtils;

import org.junit.Test;

import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Certificates and records, user 1001: class 205 (ended 2023, all lessons learnt, study only → qualified, printable),
 * 206 (half learnt), 201 (exam not yet passed).
 */
public class CertificateRecordsJobsTest extends AppTest {

    /** The "all files access" special permission (Settings), as Environment.isExternalStorageManager() reads it. */
    private void allFilesAccess(int mode) {
        // mode is one of AppOpsManager's MODE_ constants. The op is keyed by this app's uid and
        // package name, so only this app's access changes.
        shadowOf((AppOpsManager) context().getSystemService(AppOpsManager.class))
                .setMode(92 /* OP_MANAGE_EXTERNAL_STORAGE */, context().getApplicationInfo().uid, context().getPackageName(), mode);
    }

    /**
     * Signs in again on each call, so a test may open more than one certificate screen in a row,
     * as notQualifiedAndNoStorageAccess does.
     */
    private CertificateActivity openCertificate(String tid) {
        signIn("110101199003071234", "ylxue2024");
        Intent i = intent(CertificateActivity.class); // StudyCenterActivity 查看证书 puts the class id as "id"
        i.putExtra("id", tid);
        return app.launch(CertificateActivity.class, i);
    }

    @Test
    public void viewAndSaveCertificate() {
        CertificateActivity cert = openCertificate("205");
        ImageView img = cert.findViewById(R.id.img_cerfiticate);
        // The certificate image loads asynchronously, so the test waits until the ImageView holds
        // a BitmapDrawable with a bitmap. That way there is an image to save before the tap.
        assertTrue("certificate image", app.runUntil(10000, () -> img.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) img.getDrawable()).getBitmap() != null));
        // Access is set before the tap so the save path sees it when it checks.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        app.click(cert.findViewById(R.id.txt_right));
        // The toast is read right after the click, so the save and its toast must finish within
        // the click's handling.
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // listFiles returns null when the directory is missing, so assertNotNull separates "no
        // folder" from "wrong number of files".
        File[] saved = new File(StorageUtils.getStoragePath(cert, StoragePaths.picDir)).listFiles((d, n) -> n.endsWith("cerf.jpg"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
    }

    @Test // certificate rules: not qualified → server refusal shown, 保存 hidden; no all-files access → nothing saved
    public void notQualifiedAndNoStorageAccess() {
        CertificateActivity cert = openCertificate("206");
        // Class 206 is only half learnt, so the server's refusal arrives as a toast that is waited
        // for.
        assertTrue(app.runUntil(8000, () -> "未达到证书打印条件".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, cert.findViewById(R.id.txt_right).getVisibility());

        CertificateActivity ok = openCertificate("205");
        ImageView img = ok.findViewById(R.id.img_cerfiticate);
        assertTrue(app.runUntil(10000, () -> img.getDrawable() instanceof BitmapDrawable));
        // MODE_ERRORED denies all-files access, so the same tap on the qualified class 205 must
        // not write.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        app.click(ok.findViewById(R.id.txt_right));
        // Asserts only that the success text did not appear. Any other toast, or none, passes.
        assertNotEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(StorageUtils.getStoragePath(ok, StoragePaths.picDir)).listFiles((d, n) -> n.endsWith("cerf.jpg"));
        // A missing folder (null) and an empty folder both count as nothing saved.
        assertTrue(saved == null || saved.length == 0);
    }

    @Test
    public void learningRecordsOpenCertificate() {
        signIn("110101199003071234", "ylxue2024");
        LearningRecordActivity records = app.launch(LearningRecordActivity.class, intent(LearningRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.rv_learn_record);
        // The adapter is polled until it exists and holds the three records for user 1001.
        assertTrue(app.runUntil(8000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        app.idleFor(50);
        assertTrue(app.texts().toString(), app.texts().contains("2023年度专业技术人员继续教育"));
        // Walks every attached row and asserts that the certificate button is visible exactly when
        // the row name starts with "2023年度". The row name is the message. The last visible button
        // found is kept for the tap.
        View certButton = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.tv_item_learn_record_name)).getText().toString();
            View b = row.findViewById(R.id.tv_item_learn_record_cert);
            assertEquals(name, name.startsWith("2023年度"), b.getVisibility() == View.VISIBLE);
            if (b.getVisibility() == View.VISIBLE) certButton = b;
        }
        app.click(certButton);
        // followNextScreen waits up to 3000 ms for the screen the tap started and returns it.
        CertificateActivity cert = (CertificateActivity) app.followNextScreen(3000);
        assertEquals("205", cert.getIntent().getStringExtra("id"));
        // Opening the certificate must also send the CreateCert_App request, which the backend's
        // request log shows.
        assertTrue(app.runUntil(8000, () -> backend.requests().contains("POST api.edu-portal.example/api/ExamSetting/CreateCert_App")));
    }

    @Test // orphan: the study centre's 历史培训 button is hidden; started without extras as that button would
    public void historyClassesOpenCertificate() {
        signIn("110101199003071234", "ylxue2024");
        // Launched with the bare intent and no extras, as the existing comment says the hidden
        // button would start it.
        HistoryClassActivity history = app.launch(HistoryClassActivity.class, intent(HistoryClassActivity.class));
        ListView list = history.findViewById(R.id.my_listview);
        assertTrue(app.runUntil(8000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        app.idleFor(50);
        // Uses the attached first row if there is one, or else builds it from the adapter.
        View row = list.getChildAt(0) != null ? list.getChildAt(0) : list.getAdapter().getView(0, null, list);
        assertEquals("2023年度专业技术人员继续教育", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        app.click(row.findViewById(R.id.btn_watchCertificate));
        CertificateActivity cert = (CertificateActivity) app.followNextScreen(3000);
        assertEquals("205", cert.getIntent().getStringExtra("id"));
    }

    @Test // learning records rule: no training class yet → "暂无学习记录"
    public void noRecordsShowsMessage() {
        signIn("110101199202021235", "qianqi2024"); // 1005: not enrolled anywhere
        LearningRecordActivity records = app.launch(LearningRecordActivity.class, intent(LearningRecordActivity.class));
        // Waits for the records request itself, so the checks below follow the reply and not the
        // first empty layout.
        assertTrue(app.runUntil(8000, () -> backend.requests().contains("POST newapi.ylxue.net/api/Trainclass/GetUserLearningPage")));
        // A condition that is never true simply lets 300 ms pass so the reply is applied; the
        // false result is ignored.
        app.runUntil(300, () -> false);
        TextView msg = records.findViewById(R.id.tv_learn_record_not_msg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("暂无学习记录", msg.getText().toString());
        // With no records, the adapter exists and holds zero items rather than being left unset.
        assertEquals(0, ((RecyclerView) records.findViewById(R.id.rv_learn_record)).getAdapter().getItemCount());
    }
}
