package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.SettingActivity;
import com.example.administrator.yiluxue.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

public class AvatarJobTest extends AppTest {

    // from Settings (opened by DrawerFragment): 编辑头像 -> 拍照 -> the photo comes back as a content:// link
    // through the app's FileProvider (no cropper here, so it is scaled) -> UploadHeadPic -> 修改成功, headpic stored
    @Test
    public void changeAvatarWithCamera() throws Exception {
        signIn("110101199003071234", "ylxue2024");
        SettingActivity a = app.launch(SettingActivity.class, intent(SettingActivity.class));
        app.runUntil(350, () -> false); // xUtils drops a click within 300 ms of the last one (static, real time)
        // A direct performClick, made right after the 350 ms wait above.
        a.findViewById(R.id.btn_editPic).performClick();
        app.dialog().findViewById(R.id.tv_photo_picker_camera).performClick();
        // The camera intent is only recorded and never run, so the test plays the camera by
        // writing to the URI the app passed.
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        Bitmap bm = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888); // the camera writes where the app asked
        bm.eraseColor(0xff3366cc);
        try (OutputStream out = context().getContentResolver().openOutputStream(photo)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is null, so the app must read the photo from its EXTRA_OUTPUT URI
        // rather than from the returned data.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(app.runUntil(8000, () -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        String path = PreferenceHelper.getInstance(context()).getString("headpic", "");
        // For uid 1001 the stored path starts with "headpic/1001_". The same path must be in the
        // preferences and in the backend user's s_headpic.
        assertTrue(path, path.startsWith("headpic/1001_"));
        assertEquals(path, backend.user("110101199003071234").get("s_headpic").getAsString());
    }
}
