package com.example.administrator.yiluxue.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.administrator.yiluxue.ui.entity.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The password hashes log-in compares with, and the JSON helpers the screens parse with. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndJsonRulesTest {

    @Test
    public void md5IsLowerHexWithLeadingZerosKept() {
        // d41d8c... has a 0x00 byte: the padding branch must keep both digits
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5(""));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.md5("123456"));
    }

    @Test
    public void md5DefaultSaltsWithYlxue() {
        // md5Default must equal md5 of the input with "ylxue" appended after it, so the suffix and
        // its position are both fixed.
        assertEquals(Md5Utils.md5("123456ylxue"), Md5Utils.md5Default("123456"));
    }

    @Test
    public void fromJsonReadsTheLoginRecordAndReturnsNullOnBadJson() {
        LoginInfo info = JsonUtils.fromJson(
                "{\"StatusCode\":200,\"Info\":\"ok\",\"Data\":{\"s_loginpwd\":\"abc\",\"i_state\":1}}", LoginInfo.class);
        assertEquals("abc", info.getData().getS_loginpwd());
        assertEquals(1, info.getData().getI_state());
        // Malformed JSON must give null rather than an exception; the test fails if fromJson
        // throws.
        assertNull(JsonUtils.fromJson("{not json", LoginInfo.class));
    }
}
