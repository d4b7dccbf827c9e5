/*
 * Walks the forum, news, notice and expert screens by launching each activity directly for the
 * signed-in user. Each test waits for a list to fill from the backend, then clicks rows and
 * follows the screen that gets started. The forum tests also check what the backend stored:
 * post(id) scans its posts array, so comments and new posts can be asserted by id. The asserted
 * titles, authors and counts are the values the backend returns for this user.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ForumActivity;
import com.example.administrator.yiluxue.ui.ForumDetailActivity;
import com.example.administrator.yiluxue.ui.NewsActivity;
import com.example.administrator.yiluxue.ui.NewsDetailActivity;
import com.example.administrator.yiluxue.ui.NoticeActivity;
import com.example.administrator.yiluxue.ui.NoticesDetailActivity;
import com.example.administrator.yiluxue.ui.PostActivity;
import com.example.administrator.yiluxue.ui.ProfessionalActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forum, news, notices, expert team; all reached from the home screen's tiles. */
public class ForumNewsJobsTest extends AppTest {

    /**
     * Every test signs in with this id number and the same password.
     */
    private static final String ME = "110101199003071234";

    /**
     * A linear scan of the backend's posts array; it returns null when no post has the id.
     */
    private JsonObject post(int id) {
        for (JsonElement e : backend.data().getAsJsonArray("posts"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void forumBrowseReadAndComment() {
        signIn(ME, "ylxue2024");
        Activity forum = app.launch(ForumActivity.class, intent(ForumActivity.class));
        ListView lv = forum.findViewById(R.id.my_listview);
        assertTrue("posts", app.listFilled(lv, 2));
        // The comment added below is later found under post(1), so row 1 of this list is post id
        // 1.
        assertEquals("继续教育学时在哪里查询？", app.text(app.row(lv, 1), R.id.tv_title));

        app.clickRow(lv, 1);
        Activity detail = app.followNextScreen(3000);
        assertEquals(ForumDetailActivity.class, detail.getClass());
        assertEquals("李华", app.text(detail, R.id.tv_author));
        ListView comments = detail.findViewById(R.id.my_listview);
        assertTrue("comments", app.listFilled(comments, 1));
        // The post has one reply before commenting; after the comment, the adapter count and
        // tv_number must both reach 2.
        assertEquals("已有1人回复", app.text(detail, R.id.tv_respont));

        EditText et = detail.findViewById(R.id.et_forum);
        et.setText("谢谢分享");
        // Pressing Enter in the comment box submits the comment; the test waits up to 8000 for the
        // success toast.
        app.pressEnter(et);
        assertTrue(app.runUntil(8000, () -> ShadowToast.showedToast("评论成功！")));
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals("2", app.text(detail, R.id.tv_number));
        JsonArray stored = post(1).getAsJsonArray("comments");
        // Checks the backend as well as the screen: the newest stored comment must hold the typed
        // text.
        assertEquals("谢谢分享", stored.get(stored.size() - 1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void publishForumPost() {
        signIn(ME, "ylxue2024");
        Activity forum = app.launch(ForumActivity.class, intent(ForumActivity.class));
        app.click(forum.findViewById(R.id.right_btn));
        Activity post = app.followNextScreen(3000);
        assertEquals(PostActivity.class, post.getClass());
        ((EditText) post.findViewById(R.id.et_title)).setText("如何打印证书？");
        ((EditText) post.findViewById(R.id.et_content)).setText("培训结束后在哪里打印证书？");
        app.click(post.findViewById(R.id.txt_right));
        // A successful publish finishes PostActivity. The new post then appears as id 3, after the
        // two existing posts, with its title stored under "name".
        assertTrue(app.runUntil(8000, post::isFinishing));
        assertTrue(ShadowToast.showedToast("发布成功，请刷新列表"));
        assertEquals("如何打印证书？", post(3).get("name").getAsString());
    }

    // forum rules: a post needs title and content (no request sent); a comment the server refuses says so.
    @Test
    public void forumInputIsCheckedAndRefusalsReported() {
        signIn(ME, "ylxue2024");
        Activity post = app.launch(PostActivity.class, intent(PostActivity.class));
        ((EditText) post.findViewById(R.id.et_title)).setText("只有标题");
        // Only the title is filled in, so submitting shows the warning toast, and the post count
        // staying at 2 shows that no post was created.
        app.click(post.findViewById(R.id.txt_right));
        assertTrue(ShadowToast.showedToast("请输入帖子标题和内容！"));
        assertEquals(2, backend.data().getAsJsonArray("posts").size());

        Activity forum = app.launch(ForumActivity.class, intent(ForumActivity.class));
        ListView lv = forum.findViewById(R.id.my_listview);
        assertTrue(app.listFilled(lv, 2));
        // Row 0 is post id 2, whose comment list is checked as still empty after the refusal.
        app.clickRow(lv, 0);
        Activity detail = app.followNextScreen(3000);
        // Pressing Enter on the empty box submits a blank comment, which is the case the backend
        // refuses.
        app.pressEnter((EditText) detail.findViewById(R.id.et_forum)); // empty comment
        assertTrue(app.runUntil(8000, () -> ShadowToast.showedToast("评论失败！")));
        assertEquals(0, post(2).getAsJsonArray("comments").size());
    }

    // home 新闻: 行业 tab, a news item, then the 政策 tab
    @Test
    public void news() {
        signIn(ME, "ylxue2024");
        FragmentActivity news = (FragmentActivity) app.launch(NewsActivity.class, intent(NewsActivity.class));
        // The industry tab is fragment 0, and its list lives inside the fragment's own view.
        Fragment industry = news.getSupportFragmentManager().getFragments().get(0);
        ListView lv = industry.getView().findViewById(R.id.list_news);
        assertTrue("industry news", app.listFilled(lv, 2));
        assertEquals("卫生健康行业继续教育工作会议召开", app.text(app.row(lv, 0), R.id.tv_title));
        app.clickRow(lv, 0);
        Activity detail = app.followNextScreen(3000);
        assertEquals(NewsDetailActivity.class, detail.getClass());
        assertEquals("卫生健康行业继续教育工作会议召开", app.text(detail, R.id.tv_title));
        assertEquals("易路学", app.text(detail, R.id.tv_auth));

        // Points the app helpers back at the news screen before clicking its tab, since the detail
        // screen was the last one followed.
        app.current = news;
        app.click(news.findViewById(R.id.tv_polisy));
        // The policy tab's fragment is read at index 1 after the click.
        Fragment policy = news.getSupportFragmentManager().getFragments().get(1);
        ListView lv2 = policy.getView().findViewById(R.id.list_news);
        assertTrue("policy news", app.listFilled(lv2, 2));
        assertEquals("专业技术人员继续教育规定解读", app.text(app.row(lv2, 0), R.id.tv_title));
    }

    // home 通知公告
    @Test
    public void notices() {
        signIn(ME, "ylxue2024");
        Activity a = app.launch(NoticeActivity.class, intent(NoticeActivity.class));
        ListView lv = a.findViewById(R.id.list_notic);
        assertTrue("notices", app.listFilled(lv, 3));
        // Notice rows are plain TextViews, so the row itself is cast instead of looking up a child
        // view.
        assertEquals("2026年度继续教育报名已开始", ((TextView) app.row(lv, 0)).getText().toString());
        app.clickRow(lv, 0);
        Activity detail = app.followNextScreen(3000);
        assertEquals(NoticesDetailActivity.class, detail.getClass());
        assertEquals("2026年度继续教育报名已开始", app.text(detail, R.id.tv_title));
        assertEquals("易路学", app.text(detail, R.id.tv_auth));
        // The notice body is shown in a WebView, which must be visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.web_notify).getVisibility());
    }

    // home 专业信息
    @Test
    public void expertTeam() {
        signIn(ME, "ylxue2024");
        Activity a = app.launch(ProfessionalActivity.class, intent(ProfessionalActivity.class));
        ListView lv = a.findViewById(R.id.list_professional);
        assertTrue("experts", app.listFilled(lv, 3));
        // contains is used, so the name view may hold more text than the name alone.
        assertTrue(app.text(app.row(lv, 0), R.id.tv_professional_name).contains("王建国"));
    }
}
