// Stand-in for Mob's SMSSDK (cn.smssdk), written from this app's calls; not the maker's code.
// SMS verification through Mob is not rebuilt: no SMS is sent (the app sends and checks its codes through its own server).
package cn.smssdk;

/**
 * Mob 短信验证（替身：不发短信）
 */
public class SMSSDK {

    /** 请求给该手机号发验证码（替身不发送；应用也没有注册结果回调） */
    public static void getVerificationCode(String country, String phone) {
    }
}
