/*
 * Wraps the app's server calls on top of the xUtils HTTP client. Each public method takes
 * caller-built RequestParams, an HttpResultCallback and a key. Most methods set a 60-second
 * connect timeout and show a short toast, then send the request asynchronously through x.http().
 * An anonymous ApiCallback subclass receives the reply already parsed into a typed entity, checks
 * that endpoint's status field, and calls callback.onSuccess or onFailure with the same key, so
 * one listener can tell its requests apart. Success rules differ by endpoint: an int statusCode of
 * 0, a String status or code of "0", a boolean success flag, or "200"/"401" on the face endpoints.
 */
package com.example.administrator.yiluxue.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.administrator.yiluxue.callback.ApiCallback;
import com.example.administrator.yiluxue.callback.HttpResultCallback;
import com.example.administrator.yiluxue.ui.entity.AboutUsInfo;
import com.example.administrator.yiluxue.ui.entity.ActivateCodeInfo;
import com.example.administrator.yiluxue.ui.entity.AddShoppingCarInfo;
import com.example.administrator.yiluxue.ui.entity.AddTestNumInfo;
import com.example.administrator.yiluxue.ui.entity.AddressInfo;
import com.example.administrator.yiluxue.ui.entity.AliPayNewInfo;
import com.example.administrator.yiluxue.ui.entity.BaseEntitys;
import com.example.administrator.yiluxue.ui.entity.BooksInfo;
import com.example.administrator.yiluxue.ui.entity.CertificateInfo;
import com.example.administrator.yiluxue.ui.entity.CheckClassListInfo;
import com.example.administrator.yiluxue.ui.entity.CivilClassInfo;
import com.example.administrator.yiluxue.ui.entity.ClassExamSettingInfo;
import com.example.administrator.yiluxue.ui.entity.ClassInfoExamInfo;
import com.example.administrator.yiluxue.ui.entity.ClassOfExamInfo;
import com.example.administrator.yiluxue.ui.entity.ClassRecommendInfo;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.ClassResourceListInfo;
import com.example.administrator.yiluxue.ui.entity.CodeEntity;
import com.example.administrator.yiluxue.ui.entity.CodeEntity2;
import com.example.administrator.yiluxue.ui.entity.CommitPassWordInfo;
import com.example.administrator.yiluxue.ui.entity.CreateOrderInfo;
import com.example.administrator.yiluxue.ui.entity.DaiFuInfo;
import com.example.administrator.yiluxue.ui.entity.DaifuListInfo;
import com.example.administrator.yiluxue.ui.entity.FaceDetectionInfo;
import com.example.administrator.yiluxue.ui.entity.ForgetPasswordInfo;
import com.example.administrator.yiluxue.ui.entity.ForumDetailInfo;
import com.example.administrator.yiluxue.ui.entity.ForumListInfo;
import com.example.administrator.yiluxue.ui.entity.GetUserGuidInfor;
import com.example.administrator.yiluxue.ui.entity.HelpInfo;
import com.example.administrator.yiluxue.ui.entity.LearnTokenInfo;
import com.example.administrator.yiluxue.ui.entity.LearningRecordInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MajorEntity;
import com.example.administrator.yiluxue.ui.entity.MessageInfo;
import com.example.administrator.yiluxue.ui.entity.MyBalanceInfo;
import com.example.administrator.yiluxue.ui.entity.MyClassInfo;
import com.example.administrator.yiluxue.ui.entity.MyCollectionInfo;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;
import com.example.administrator.yiluxue.ui.entity.NoticeListInfo;
import com.example.administrator.yiluxue.ui.entity.OrderDetailsInfo;
import com.example.administrator.yiluxue.ui.entity.OrderListNewInfo;
import com.example.administrator.yiluxue.ui.entity.PayByBalanceInfo;
import com.example.administrator.yiluxue.ui.entity.ProCourseCategoryInfo;
import com.example.administrator.yiluxue.ui.entity.ProfessionalInfo;
import com.example.administrator.yiluxue.ui.entity.ProfessionalTypeInfo;
import com.example.administrator.yiluxue.ui.entity.QuestionnaireInfo;
import com.example.administrator.yiluxue.ui.entity.SearchClassListInfo;
import com.example.administrator.yiluxue.ui.entity.ShoppingCarInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterCoursePackageInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterDetailInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterTrainYearsInfo;
import com.example.administrator.yiluxue.ui.entity.SubmitExamInfo;
import com.example.administrator.yiluxue.ui.entity.SubmitExamInfoNew;
import com.example.administrator.yiluxue.ui.entity.TestListInfo;
import com.example.administrator.yiluxue.ui.entity.TestListInfoNew;
import com.example.administrator.yiluxue.ui.entity.TiXianListInfo;
import com.example.administrator.yiluxue.ui.entity.UnitInfo;
import com.example.administrator.yiluxue.ui.entity.UnitNatureInfo;
import com.example.administrator.yiluxue.ui.entity.UpdateHeadInfo;
import com.example.administrator.yiluxue.ui.entity.UpdateStudyProgressInfo;
import com.example.administrator.yiluxue.ui.entity.UserCommitInfo;
import com.example.administrator.yiluxue.ui.entity.VersionUpdateInfo;
import com.example.administrator.yiluxue.ui.entity.WechatNewInfo;
import com.example.administrator.yiluxue.ui.entity.WrongSubjectInfo;
import com.example.administrator.yiluxue.ui.entity.WrongSubjectInfoNew;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.DeviceUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Keeps no per-request state. Each call builds its own anonymous ApiCallback that captures that
 * call's callback and key, so pending requests never share fields through this object. The only
 * instance field is the Context handed to ToastUtils.show.
 */
public class HttpApi {
    private static final String TAG = HttpApi.class.getSimpleName();
    /**
     * Shorthand for the xUtils GET method. sendVerifyCode and verifyCode pass it straight to
     * x.http().request, and callers may pass it as the HttpMethod argument of methods that take
     * one.
     */
    public static final HttpMethod httpGet = HttpMethod.GET;
    /**
     * POST counterpart of httpGet, for callers that pick the method explicitly when calling
     * methods such as login or register.
     */
    public static final HttpMethod httpPost = HttpMethod.POST;

    /**
     * Used here only as the first argument of ToastUtils.show, which most methods call before they
     * send their request. It is public, and the constructor assigns it.
     */
    public Context context;

    /**
     * Stores the given Context as is, with no copy and no check.
     */
    public HttpApi(Context context) {
        this.context = context;
    }

    /**
     * 激活码激活
     *
     * @param method
     * @param callback
     * @param key
     * @param params
     */
    public void postActivateCode(HttpMethod method, final HttpResultCallback callback,
                                 final String key, RequestParams params) {
        // Sends the request as a GET with a connect timeout of 60000 ms, which is 60 seconds. The
        // caller receives only the server's message string from getMes() on both branches, never
        // the ActivateCodeInfo entity itself.
        params.setConnectTimeout(60000);
        // The toast "正在提交..." ("submitting") is shown synchronously, before the request is queued,
        // so it appears even when the request later fails.
        ToastUtils.show(context, "正在提交...");
        x.http().get(
                params,
                new ApiCallback<ActivateCodeInfo>() {
                    // Only onSuccess is overridden here. When the request fails, xUtils calls
                    // ApiCallback's own onError, which cannot reach this method's callback or key,
                    // so the caller hears nothing from this method.
                    @Override
                    public void onSuccess(ActivateCodeInfo result) {
                        // Every handler in this class first runs the base ApiCallback.onSuccess,
                        // so whatever it does always happens before the caller's callback sees the
                        // result.
                        super.onSuccess(result);
                        // Two status values count as success, "0" and "1". For example, status "1"
                        // with message M calls callback.onSuccess(key, M), while status "2" calls
                        // onFailure(key, M). Because equalsIgnoreCase is called on the returned
                        // status, a null status throws a NullPointerException at this point.
                        if (result.getStatus().equalsIgnoreCase("0") || result.getStatus().equalsIgnoreCase("1")) {
                            callback.onSuccess(key, result.getMes());
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }

                });
    }

    /**
     * 发送验证码
     *
     * @param method
     * @param callback
     * @param key
     * @param params
     */
    public void sendCode(HttpMethod method, final HttpResultCallback callback,
                         final String key, RequestParams params) {
        // Unlike most methods here, this one honours the HttpMethod argument through
        // x.http().request(method, ...), so the same code can serve a GET or a POST endpoint.
        params.setConnectTimeout(60000);
        // The toast "请稍后" ("please wait") is the standard pre-request notice that most methods in
        // this class use.
        ToastUtils.show(context, "请稍后");
        x.http().request(
                method,
                params,
                new ApiCallback<CodeEntity>() {
                    @Override
                    public void onSuccess(CodeEntity entity) {
                        super.onSuccess(entity);
                        // Status code 0 hands the whole CodeEntity to the caller. Any other value
                        // passes entity.getData() as the failure payload, so the failure side gets
                        // the server's data field, not the entity.
                        if (entity.getStatusCode() == 0) {
                            callback.onSuccess(key, entity);
                        } else {
                            callback.onFailure(key, entity.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Logs the full exception under the fixed tag "jl", then reports a message
                        // that ends in the exception class name. For example, if ex is a
                        // java.net.SocketTimeoutException, the caller gets
                        // "发送失败，请稍后重试！\njava.net.SocketTimeoutException".
                        Log.e("jl", "onError  : " + ex.toString());
                        callback.onFailure(key, "发送失败，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }


    /**
     * Posts a version-check request. Status code 0 passes getData() to onSuccess, and any other
     * code passes getData() to onFailure, so the caller learns the outcome from which method
     * fires, not from the payload. There is no onError override, so a failed request is never
     * reported to callback from here.
     */
    public void checkVersionUpdate(HttpMethod method, final HttpResultCallback callback,
                                   final String key, RequestParams params) {
        // The toast and the timeout are both set before the post is dispatched, so their order
        // does not change behaviour.
        ToastUtils.show(context, "正在加载，请稍后...");
        params.setConnectTimeout(60000);
        x.http().post(
                params,
                new ApiCallback<VersionUpdateInfo>() {
                    @Override
                    public void onSuccess(VersionUpdateInfo result) {
                        super.onSuccess(result);
                        // Reads params inside the callback to log the request headers after the
                        // reply arrives. The anonymous class can only capture params because the
                        // variable is never reassigned in this method.
                        Logger.logLong("传入的Headers:" + params.getHeaders().toString());
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result.getData());
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }
                });
    }

    /**
     * 获取专业类型
     *
     * @param callback
     * @param key
     * @param
     */
    public void getProfessionalTypes(final HttpResultCallback callback,
                                     final String key, RequestParams params) {
        // Posts the request and, on status code 0, returns the whole ProfessionalTypeInfo so the
        // caller can read its contents. Any other code sends getData() to onFailure.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<ProfessionalTypeInfo>() {
                    @Override
                    public void onSuccess(ProfessionalTypeInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Every transport error becomes the fixed text "数据获取异常" ("data fetch
                        // error"). The exception itself is neither logged nor passed on, so the
                        // caller cannot tell a timeout from other failures.
                        callback.onFailure(key, "数据获取异常");
                    }
                });
    }

    /**
     * 获取专业课程分类目录
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getProCourseCategories(final HttpResultCallback callback,
                                       final String key, RequestParams params) {
        // Follows the same success and failure shape as getProfessionalTypes, but for
        // ProCourseCategoryInfo replies. A status code of 0 returns the entity, and anything else
        // returns getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<ProCourseCategoryInfo>() {
                    @Override
                    public void onSuccess(ProCourseCategoryInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Request failures collapse to the same fixed "数据获取异常" text, and the
                        // exception is dropped here.
                        callback.onFailure(key, "数据获取异常");
                    }
                });
    }


    /**
     * 获取问卷调查json数据
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getQuestionnaire(final HttpResultCallback callback,
                                 final String key, RequestParams params) {
        // Sends a GET and compares the String status with equals("0"). Success passes the whole
        // QuestionnaireInfo, and failure passes getMes(). A null status throws before either
        // callback runs.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().get(
                params,
                new ApiCallback<QuestionnaireInfo>() {
                    // This handler covers only a parsed reply. With no onError override, a failed
                    // GET never reaches callback from this method.
                    @Override
                    public void onSuccess(QuestionnaireInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 人脸检测
     *
     * @param callback
     * @param key
     * @param params
     */
    public void faceDetect(final HttpResultCallback callback,
                           final String key, RequestParams params) {
        // Shows no toast, unlike most methods here, but keeps the 60-second connect timeout.
        params.setConnectTimeout(60000);
        x.http().post(params, new ApiCallback<FaceDetectionInfo>() {
            @Override
            public void onSuccess(FaceDetectionInfo result) {
                super.onSuccess(result);
                // Logs the request headers and the parsed result on every reply, whatever the
                // status, before the branch below.
                Logger.logLong("传入的 Headers:" + params.getHeaders().toString());
                Logger.logLong("返回数据信息 result:" + result);
                // The face endpoints use a String status code in HTTP style. Here only "200"
                // counts as success, and the literal-first "200".equals(...) sends a null code to
                // the failure branch instead of throwing. A "401" reply goes to onFailure with
                // getInfo(), unlike faceCollect, faceVerify and faceCapture.
                if ("200".equals(result.getStatusCode())) {
                    callback.onSuccess(key, result);
                } else {
                    callback.onFailure(key, result.getInfo());
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The failure payload is ex.toString(), which holds the class name and the
                // message, rather than a fixed friendly text.
                callback.onFailure(key, ex.toString());
            }
        });
    }

    /**
     * 学习中心培训班列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getStudyCenterTrainYears(final HttpResultCallback callback,
                                         final String key, RequestParams params) {
        // Sends a GET. Status code 0 passes the whole StudyCenterTrainYearsInfo, and any other
        // code passes getInfo() as the failure text.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().get(
                params,
                new ApiCallback<StudyCenterTrainYearsInfo>() {
                    @Override
                    public void onSuccess(StudyCenterTrainYearsInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Logs the full exception first, then gives the caller a fixed text
                        // followed by a newline and the exception class name.
                        Logger.logLong("学习中心培训班列表  error ：" + ex.toString());
                        callback.onFailure(key, "请求失败，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }

    /**
     * Posts for ClassOfExamInfo. Success passes the entity, and a non-zero status code passes
     * getData(). Only onSuccess is overridden, so a failed request does not reach callback from
     * here.
     */
    public void getClassOfExam(final HttpResultCallback callback, final String key,
                               RequestParams params) {
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<ClassOfExamInfo>() {
                    @Override
                    public void onSuccess(ClassOfExamInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }
                });
    }

    /**
     * @param callback
     * @param key
     * @param params
     */
    public void getClassExamSetting(final HttpResultCallback callback,
                                    final String key, RequestParams params) {
        // Uses the newer reply envelope: a String code checked with "0".equals(...), which is
        // null-safe, and getMsg() as the failure text.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<ClassExamSettingInfo>() {
                    @Override
                    public void onSuccess(ClassExamSettingInfo result) {
                        super.onSuccess(result);
                        if ("0".equals(result.getCode())) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A failed request yields "请求操作失败，请稍后重试！" ("request failed, try again
                        // later") with the exception class name on a new line.
                        callback.onFailure(key, "请求操作失败，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 获取考试列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getTestList(final HttpResultCallback callback, final String key,
                            RequestParams params) {
        // Status code 0 passes the whole TestListInfo to the caller. Any other code passes
        // getInfo(), not getData() as several neighbouring methods do.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<TestListInfo>() {
                    @Override
                    public void onSuccess(TestListInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // The class name is both logged and appended. For example, a
                        // java.net.UnknownHostException gives the caller
                        // "获取试题失败，请稍后重试！\njava.net.UnknownHostException".
                        String exname = ex.getClass().getName();
                        Logger.logLong("ex.name:" + exname);
                        callback.onFailure(key, "获取试题失败，请稍后重试！\n" + exname);
                    }
                });
    }

    /**
     * 获取考试列表（新接口）
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getTestListNew(final HttpResultCallback callback, final String key,
                               RequestParams params) {
        // Newer variant of getTestList. Success is decided by the String code "0", compared
        // null-safely, and failure passes getMsg().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<TestListInfoNew>() {
                    @Override
                    public void onSuccess(TestListInfoNew result) {
                        super.onSuccess(result);
                        if ("0".equals(result.getCode())) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Error handling matches getTestList: the class name is logged and
                        // appended to the same fixed text.
                        String exname = ex.getClass().getName();
                        Logger.logLong("ex.name:" + exname);
                        callback.onFailure(key, "获取试题失败，请稍后重试！\n" + exname);
                    }
                });
    }


    /**
     * 学习中心添加专业考试次数
     *
     * @param callback
     * @param key
     * @param params
     */
    public void addTestNum(final HttpResultCallback callback, final String key,
                           RequestParams params) {
        // Posts a request and passes only getData() on success, not the AddTestNumInfo entity.
        // Failure passes getInfo().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<AddTestNumInfo>() {
                    @Override
                    public void onSuccess(AddTestNumInfo result) {
                        super.onSuccess(result);
                        // Here the status code is a String compared with equals("0") called on it,
                        // so a null status code throws, whereas the int-based checks elsewhere
                        // compare with == 0.
                        if (result.getStatusCode().equals("0")) {
                            callback.onSuccess(key, result.getData());
                        } else {
                            callback.onFailure(key, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Failures report a fixed prefix followed by a newline and the exception
                        // class name.
                        callback.onFailure(key, "订单生成错误，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }


    /**
     * 获取单位性质
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getUnitNature(final HttpResultCallback callback, final String key,
                              RequestParams params) {
        // Sends a GET and checks getCode().equals("0"), which throws if the code is null. On
        // failure it passes getDetail(), a field no other method here reads.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().get(
                params,
                new ApiCallback<UnitNatureInfo>() {
                    @Override
                    public void onSuccess(UnitNatureInfo result) {
                        super.onSuccess(result);
                        if (result.getCode().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getDetail());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // No newline separates the text from the class name. For example, a
                        // java.net.SocketTimeoutException gives
                        // "获取失败，请稍后重试！java.net.SocketTimeoutException".
                        callback.onFailure(key, "获取失败，请稍后重试！" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 获取单点登录信息
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getUserGuide(final HttpResultCallback callback, final String key,
                             RequestParams params) {
        // Shows no toast. Status "0" passes the whole GetUserGuidInfor to the caller, and any
        // other status passes getMes().
        params.setConnectTimeout(60000);
        x.http().post(params, new ApiCallback<GetUserGuidInfor>() {
            @Override
            public void onSuccess(GetUserGuidInfor result) {
                super.onSuccess(result);
                if (result.getStatus().equals("0")) {
                    callback.onSuccess(key, result);
                } else {
                    callback.onFailure(key, result.getMes());
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Logs the exception under tag "jl", then reports a fixed text followed by the
                // class name.
                Log.e("jl", "单点登录功能 get onError ：" + ex.toString());
                callback.onFailure(key, "请求操作失败，请稍后重试！\n" + ex.getClass().getName());
            }
        });
    }


    /**
     * 微信支付接口调用
     *
     * @param callback
     * @param key
     * @param params
     */
    public void payWechat(final HttpResultCallback callback, final String key,
                          RequestParams params) {
        // Shows no toast. Success is decided by the boolean isIsSuccess() rather than by a status
        // code, and failure passes getErrorMessage() from the parsed reply.
        params.setConnectTimeout(60000);
        x.http().post(params, new ApiCallback<WechatNewInfo>() {
            @Override
            public void onSuccess(WechatNewInfo result) {
                super.onSuccess(result);
                if (result.isIsSuccess()) {
                    callback.onSuccess(key, result);
                } else {
                    callback.onFailure(key, result.getErrorMessage());
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Logs the exception text, then hands the caller the fixed "请求操作失败" message with
                // the class name appended.
                Logger.logLong("***onError*Wechart**" + ex.toString());
                callback.onFailure(key, "请求操作失败，请稍后重试！\n" + ex.getClass().getName());
            }
        });
    }

    /**
     * 请求并打印原始返回结果
     *
     * @param callback
     * @param key
     * @param params
     */
    public void requestRaw(final HttpResultCallback callback, final String key,
                           RequestParams params) {
        // Parses the reply as TiXianListInfo and logs it through Logger.logChunks before the
        // status check, so the log holds the whole parsed result even when the status is not "0".
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<TiXianListInfo>() {
                    @Override
                    public void onSuccess(TiXianListInfo result) {
                        super.onSuccess(result);
                        Logger.logChunks("********result***" + result);
                        // Status "0" passes the entity, and anything else passes getMes(). A null
                        // status throws here, after the log line above has already run.
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A failed request yields "获取失败，请稍后重试！" with the class name appended and
                        // no newline between them.
                        callback.onFailure(key, "获取失败，请稍后重试！" + ex.getClass().getName());
                    }
                });
    }


    /**
     * 获取试题解析
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getWrongSubject(final HttpResultCallback callback, final String key,
                                RequestParams params) {
        // Status code 0 passes the whole WrongSubjectInfo, and any other code passes getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<WrongSubjectInfo>() {
                    @Override
                    public void onSuccess(WrongSubjectInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Failures read "暂无考试详情，请稍后重试！" ("no exam details yet, try again later")
                        // followed by the class name.
                        callback.onFailure(key, "暂无考试详情，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 获取试题解析（新接口）
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getWrongSubjectNew(final HttpResultCallback callback, final String key,
                                   RequestParams params) {
        // Newer variant of getWrongSubject. Success needs the String code "0", compared
        // null-safely, but failure passes getData() rather than getMsg(), unlike the other
        // code-based methods here.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<WrongSubjectInfoNew>() {
                    @Override
                    public void onSuccess(WrongSubjectInfoNew result) {
                        super.onSuccess(result);
                        if ("0".equals(result.getCode())) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Failure text matches getWrongSubject, so the caller cannot tell from the
                        // text which of the two calls failed.
                        callback.onFailure(key, "暂无考试详情，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 获取我的余额
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getMyBalance(final HttpResultCallback callback, final String key,
                             RequestParams params) {
        // Status code 0 passes the whole MyBalanceInfo, and anything else passes getData(). There
        // is no onError override, so a failed request is not reported to callback from here.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<MyBalanceInfo>() {
                    @Override
                    public void onSuccess(MyBalanceInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }
                });
    }

    /**
     * 上传学习进度
     *
     * @param callback
     * @param key
     * @param params
     */
    public void uploadStudyProgress(final HttpResultCallback callback, final String key,
                                    RequestParams params) {
        // Shows no toast. The handler first logs result.toString(), then checks
        // getCode().equals("0"), which throws on a null code. Success passes the entity, and
        // failure passes getMsg().
        params.setConnectTimeout(60000);
        x.http().post(params, new ApiCallback<UpdateStudyProgressInfo>() {
            @Override
            public void onSuccess(UpdateStudyProgressInfo result) {
                super.onSuccess(result);
                Logger.logLong("学习进度上传result：" + result.toString());
                if (result.getCode().equals("0")) {
                    callback.onSuccess(key, result);
                } else {
                    callback.onFailure(key, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Passes ex.getMessage() as is. Java allows this to be null for exceptions created
                // without a message, so onFailure can receive a null payload.
                callback.onFailure(key, ex.getMessage());
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getOrderDetails(final HttpResultCallback callback, final String key,
                                RequestParams params) {
        // Status "0" passes the whole OrderDetailsInfo, and anything else passes getMes(). Only
        // onSuccess is overridden, so transport failures do not reach callback.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<OrderDetailsInfo>() {
                    @Override
                    public void onSuccess(OrderDetailsInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 获取 订单列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getOrderList(final HttpResultCallback callback, final String key,
                             RequestParams params) {
        // OrderListNewInfo carries its status code as a String, compared with equals("0") called
        // on it. Success passes the entity, and failure passes getInfo().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<OrderListNewInfo>() {
                    @Override
                    public void onSuccess(OrderListNewInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Logs the exception class name and appends it after a newline to
                        // "操作失败，请稍后重试！" ("operation failed, try again later").
                        String exname = ex.getClass().getName();
                        Logger.logLong("ex.name:" + exname);
                        callback.onFailure(key, "操作失败，请稍后重试！\n" + exname);

                    }
                });
    }

    /**
     * 余额支付
     *
     * @param callback
     * @param key
     * @param params
     */
    public void payByBalance(final HttpResultCallback callback, final String key,
                             RequestParams params) {
        // Status code 0 passes the whole PayByBalanceInfo, and any other code passes getData() as
        // the failure payload.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<PayByBalanceInfo>() {
                    @Override
                    public void onSuccess(PayByBalanceInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Failures read "结算错误，请稍后重试！" ("settlement error, try again later")
                        // followed by the class name.
                        callback.onFailure(key, "结算错误，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 加入购物车
     *
     * @param callback
     * @param key
     * @param params
     */
    public void addShoppingCart(final HttpResultCallback callback, final String key,
                                RequestParams params) {
        // On status "0" the caller receives getMes() as a String rather than the entity, and
        // failure also receives getMes(). Only onSuccess is overridden.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<AddShoppingCarInfo>() {
                    @Override
                    public void onSuccess(AddShoppingCarInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result.getMes());
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 上传我的头像
     *
     * @param callback
     * @param key
     * @param params
     */
    public void updateHead(final HttpResultCallback callback, final String key,
                           RequestParams params) {
        // Shows no toast. Status code 0 passes getData() to onSuccess, and any other code passes
        // the same getData() to onFailure.
        params.setConnectTimeout(60000);
        x.http().post(params, new ApiCallback<UpdateHeadInfo>() {
            @Override
            public void onSuccess(UpdateHeadInfo result) {
                super.onSuccess(result);
                if (result.getStatusCode() == 0) {
                    callback.onSuccess(key, result.getData());
                } else {
                    callback.onFailure(key, result.getData());
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The failure text has no newline before the class name, for example
                // "上传失败，请稍后重试！java.net.SocketTimeoutException".
                callback.onFailure(key, "上传失败，请稍后重试！" + ex.getClass().getName());
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param callback
     * @param key
     * @param params
     */
    public void addToCart(HttpMethod method, final HttpResultCallback callback,
                          final String key, RequestParams params) {
        // Posts the request. On status "0" the caller gets the fixed String "加入购物车成功！" ("added to
        // cart"), not the server's message. Otherwise it gets getMes().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<AddShoppingCarInfo>() {
                    @Override
                    public void onSuccess(AddShoppingCarInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, "加入购物车成功！");
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 人脸采集
     *
     * @param callback
     * @param key
     * @param params
     */
    public void faceCollect(final HttpResultCallback callback,
                            final String key, RequestParams params) {
        // Shows no toast and keeps the 60-second connect timeout. Both the reply branch and the
        // error branch below can deliver a FaceDetectionInfo through onSuccess.
        params.setConnectTimeout(60000);
        x.http().post(params, new ApiCallback<FaceDetectionInfo>() {
            @Override
            public void onSuccess(FaceDetectionInfo result) {
                super.onSuccess(result);
                Logger.logLong("传入的 Headers:" + params.getHeaders().toString());
                Logger.logLong("返回数据信息 result:" + result);
                // Both "200" and "401" reach onSuccess with the entity, so the caller must read
                // getStatusCode() itself to tell a real success from an expired token. Any other
                // code goes to onFailure with getInfo().
                if ("200".equals(result.getStatusCode())) {
                    callback.onSuccess(key, result);
                } else if ("401".equals(result.getStatusCode())) {
                    callback.onSuccess(key, result);
                } else {
                    callback.onFailure(key, result.getInfo());
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Logs every failure first, under a label about token expiry, whatever the cause
                // turns out to be.
                Logger.logLong("人脸采集token失效信息:" + ex.toString());
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    String msg = httpEx.getMessage();
                    String errorCode = httpEx.getErrorCode();
                    // Records the HttpException error code, its message and getResult() before
                    // deciding how to report the failure.
                    Logger.logLong("onError: errorCode = " + errorCode + "\n" +
                            "onError: errorMsg = " + msg + "\n" +
                            "errorResult= " + httpEx.getResult());
                    // When the HttpException's error code string is "401", a substitute
                    // FaceDetectionInfo is built with status "401" and info "Token失效" ("token
                    // expired") and sent through onSuccess. A 401 from the transport therefore
                    // reaches the caller in the same shape as a 401 in the reply body.
                    if ("401".equals(errorCode)) {
                        FaceDetectionInfo f = new FaceDetectionInfo();
                        f.setStatusCode(errorCode);
                        f.setInfo("Token失效");
                        callback.onSuccess(key, f);
                    } else {
                        // Any other HttpException code goes to onFailure with ex.toString().
                        callback.onFailure(key, ex.toString());
                    }
                } else { // 其他错误
                    Logger.logLong("onError: errorMsg = " + ex.getMessage() + "\n" +
                            "errorResult = " + ex.toString());
                    // Non-HTTP exceptions are logged with their message and reported through
                    // onFailure as ex.toString().
                    callback.onFailure(key, ex.toString());
                }
            }
        });
    }


    /**
     * 修改专业
     *
     * @param callback
     * @param key
     * @param params
     */
    public void changeMajor(HttpMethod method, final HttpResultCallback callback,
                            final String key, RequestParams params) {
        // Posts the request and parses the reply as CommitPassWordInfo. Success needs both status
        // code 0 and isData() true, and both outcomes pass fixed texts instead of server data.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<CommitPassWordInfo>() {
                    @Override
                    public void onSuccess(CommitPassWordInfo result) {
                        super.onSuccess(result);
                        // For example, status code 0 with data false still yields "修改专业失败" ("major
                        // change failed"), and so does any non-zero code.
                        if (result.getStatusCode() == 0 && result.isData()) {
                            callback.onSuccess(key, "修改专业成功");
                        } else {
                            callback.onFailure(key, "修改专业失败");
                        }
                    }


                });
    }

    /**
     * 提交表单
     *
     * @param callback
     * @param key
     * @param params
     */
    public void submitForm(final HttpResultCallback callback, final String key,
                           RequestParams params) {
        // Never calls setConnectTimeout, so this request uses the xUtils default connect timeout
        // instead of 60 seconds. Status code 0 passes the whole BaseEntitys, and anything else
        // passes getData().
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<BaseEntitys>() {
                    @Override
                    public void onSuccess(BaseEntitys result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Failures report "提交失败" ("submit failed"), a newline and the exception
                        // class name.
                        callback.onFailure(key, "提交失败\n" + ex.getClass().getName());
                    }

                });
    }

    /**
     * 修改用户基本信息
     *
     * @param callback
     * @param key
     * @param params
     */
    public void updateInfo(HttpMethod method, final HttpResultCallback callback, final String key,
                           RequestParams params) {
        // Status code 0 yields the fixed text "修改成功" ("updated"). Any other code yields "修改失败"
        // ("update failed"), so the server's reason reaches only the log.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(params,
                new ApiCallback<BaseEntitys>() {
                    @Override
                    public void onSuccess(BaseEntitys result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, "修改成功");
                        } else {
                            // The server's getInfo() text is logged here, because the caller
                            // receives only the fixed failure string.
                            Logger.logLong(result.getInfo());
                            callback.onFailure(key, "修改失败");
                        }
                    }
                });
    }

    /**
     * 发送验证码
     *
     * @param callback
     * @param key
     * @param params
     */
    public void sendVerifyCode(final HttpResultCallback callback, final String key, RequestParams params) {
        // Always sends a GET through the httpGet constant. Success needs the CodeEntity2 code "0",
        // checked null-safely, and failure passes getMsg().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(httpGet, params, new ApiCallback<CodeEntity2>() {
            @Override
            public void onSuccess(CodeEntity2 result) {
                super.onSuccess(result);
                if ("0".equals(result.getCode())) {
                    callback.onSuccess(key, result);
                } else {
                    callback.onFailure(key, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Logs under tag "jl", then reports "发送失败，请稍后重试！" with the class name on a new
                // line.
                Log.e("jl", "onError  : " + ex.toString());
                callback.onFailure(key, "发送失败，请稍后重试！\n" + ex.getClass().getName());
            }
        });
    }

    /**
     * 更改密码
     *
     * @param callback
     * @param key
     * @param params
     */
    public void changePassword(HttpMethod method, final HttpResultCallback callback,
                               final String key, RequestParams params) {
        // Same rule as changeMajor: success needs status code 0 and isData() true. The caller gets
        // "修改密码成功" ("password changed") or "修改密码失败" ("password change failed"), never server data.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<CommitPassWordInfo>() {
                    @Override
                    public void onSuccess(CommitPassWordInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0 && result.isData()) {
                            callback.onSuccess(key, "修改密码成功");
                        } else {
                            callback.onFailure(key, "修改密码失败");
                        }
                    }
                });
    }

    /**
     * 人脸认证
     *
     * @param callback
     * @param key
     * @param params
     */
    public void faceVerify(final HttpResultCallback callback, final String key, RequestParams params) {
        // Shows no toast. Handles the reply like faceCollect, but when the failure info is empty
        // it substitutes a default text.
        params.setConnectTimeout(60000);
        x.http().post(params, new ApiCallback<FaceDetectionInfo>() {
            @Override
            public void onSuccess(FaceDetectionInfo result) {
                super.onSuccess(result);
                Logger.logLong("传入的 Headers:" + params.getHeaders().toString());
                Logger.logLong("返回数据信息 result:" + result);
                if ("200".equals(result.getStatusCode())) {
                    callback.onSuccess(key, result);
                } else if ("401".equals(result.getStatusCode())) {
                    callback.onSuccess(key, result);
                } else {
                    // TextUtils.isEmpty treats null and "" alike, so both give "人脸验证失败，请重试" ("face
                    // verification failed, please retry"), while a non-empty info is passed on
                    // unchanged.
                    String errInfo = TextUtils.isEmpty(result.getInfo()) ? "人脸验证失败，请重试" : result.getInfo();
                    callback.onFailure(key, errInfo);
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Logger.logLong("人脸验证token失效信息:" + ex.toString());
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    String msg = httpEx.getMessage();
                    String errorCode = httpEx.getErrorCode();
                    Logger.logLong("onError: errorCode = " + errorCode + "\n" +
                            "onError: errorMsg = " + msg + "\n" +
                            "errorResult= " + httpEx.getResult());
                    // A transport-level "401" is turned into a substitute FaceDetectionInfo with
                    // status "401" and info "Token失效" and sent through onSuccess, as in
                    // faceCollect.
                    if ("401".equals(errorCode)) {
                        FaceDetectionInfo f = new FaceDetectionInfo();
                        f.setStatusCode(errorCode);
                        f.setInfo("Token失效");
                        callback.onSuccess(key, f);
                    } else {
                        callback.onFailure(key, ex.toString());
                    }
                } else { // 其他错误
                    Logger.logLong("onError: errorMsg = " + ex.getMessage() + "\n" +
                            "errorResult = " + ex.toString());
                    // Non-HTTP exceptions are logged and reported with ex.toString() as the
                    // failure text.
                    callback.onFailure(key, ex.toString());
                }
            }
        });
    }

    /**
     * 注册 或者 接收验证码
     *
     * @param callback
     * @param key
     * @param params
     */
    public void register(HttpMethod method, final HttpResultCallback callback,
                         final String key, RequestParams params) {
        // Honours the HttpMethod argument. Status code 0 yields the fixed text "注册成功"
        // ("registered"), and any other code passes getData() from UserCommitInfo.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(
                method,
                params,
                new ApiCallback<UserCommitInfo>() {
                    @Override
                    public void onSuccess(UserCommitInfo result) {
                        super.onSuccess(result);
                        // The full parsed reply is logged before the status check, whatever the
                        // result turns out to be.
                        Logger.logLong("注册提交 请求成功 ： " + result.toString());
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, "注册成功");
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        Logger.logLong("注册请求 失败 ： " + ex.toString());
                        // Logs the exception, then reports "注册失败，请稍后重试！" ("registration failed")
                        // with the class name on a new line.
                        callback.onFailure(key, "注册失败，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 验证码
     *
     * @param callback
     * @param key
     * @param params
     */
    public void verifyCode(final HttpResultCallback callback, final String key, RequestParams params) {
        // Same as sendVerifyCode: a GET through httpGet, the null-safe code "0" check, and
        // getMsg() on failure. Only the error text differs.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(httpGet, params, new ApiCallback<CodeEntity2>() {
            @Override
            public void onSuccess(CodeEntity2 result) {
                super.onSuccess(result);
                if ("0".equals(result.getCode())) {
                    callback.onSuccess(key, result);
                } else {
                    callback.onFailure(key, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("jl", "onError  : " + ex.toString());
                // Failures read "验证失败，请稍后重试！" ("verification failed") with the class name appended
                // after a newline.
                callback.onFailure(key, "验证失败，请稍后重试！\n" + ex.getClass().getName());
            }
        });
    }

    /**
     * 删除购物车的商品
     *
     * @param callback
     * @param key
     * @param params
     */
    public void deleteCartItem(HttpMethod method, final HttpResultCallback callback, final String key, RequestParams params) {
        // Posts the request. Status "0" yields the fixed "删除成功！" ("deleted"), and anything else
        // yields getMes(). Only onSuccess is overridden.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<AddShoppingCarInfo>() {
                    @Override
                    public void onSuccess(AddShoppingCarInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, "删除成功！");
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 提现
     *
     * @param callback
     * @param key
     * @param params
     */
    public void withdraw(final HttpResultCallback callback, final String key, RequestParams params) {
        // Parses the reply as AddShoppingCarInfo. Status "0" yields the fixed "提现成功" ("withdrawal
        // succeeded"), and other statuses pass getMes().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<AddShoppingCarInfo>() {
                    @Override
                    public void onSuccess(AddShoppingCarInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, "提现成功");
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 忘记密码 重置密码
     *
     * @param callback
     * @param key
     * @param params
     */
    public void forgetPassword(HttpMethod method, final HttpResultCallback callback,
                               final String key, RequestParams params) {
        // Honours the HttpMethod argument and passes the whole ForgetPasswordInfo to both
        // onSuccess and onFailure, so the caller reads the error text from the entity rather than
        // receiving a String.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(
                method,
                params,
                new ApiCallback<ForgetPasswordInfo>() {
                    @Override
                    public void onSuccess(ForgetPasswordInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            // The failure branch hands over the same entity type as success, so
                            // the caller's failure handler must cast to ForgetPasswordInfo.
                            callback.onFailure(key, result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // On a request failure a substitute ForgetPasswordInfo is built, so the
                        // failure handler always gets the same type. For example, a
                        // java.net.SocketTimeoutException sets s_errText to
                        // "验证失败，请稍后重试！\njava.net.SocketTimeoutException".
                        ForgetPasswordInfo forgetPasswordInfo = new ForgetPasswordInfo();
                        ForgetPasswordInfo.DataBean dataBean = new ForgetPasswordInfo.DataBean();
                        dataBean.setS_errText("验证失败，请稍后重试！\n" + ex.getClass().getName());
                        forgetPasswordInfo.setData(dataBean);
                        callback.onFailure(key, forgetPasswordInfo);
                    }

                });
    }

    /**
     * 支付宝
     *
     * @param callback
     * @param key
     * @param params
     */
    public void payAlipay(final HttpResultCallback callback, final String key,
                          RequestParams params) {
        // Success is decided by the boolean isIsSuccess() on AliPayNewInfo. The entity goes to
        // onSuccess, and getErrorMessage() goes to onFailure.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<AliPayNewInfo>() {
                    @Override
                    public void onSuccess(AliPayNewInfo result) {
                        super.onSuccess(result);
                        if (result.isIsSuccess()) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getErrorMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Transport failures get the fixed "请求操作失败" text with the exception class
                        // name on a new line.
                        callback.onFailure(key, "请求操作失败，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 请求 Json 数据，解析成 BaseEntitys 实体类后返回其中的 data
     *
     * @param callback
     * @param key
     * @param params
     */
    public void fetchBaseEntitys(HttpMethod method, final HttpResultCallback callback,
                                 final String key, RequestParams params) {
        // Honours the HttpMethod argument and shows "正在加载..." ("loading"). Both branches pass
        // getData(), so the caller tells them apart only by which method is called.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "正在加载...");
        x.http().request(method, params, new ApiCallback<BaseEntitys>() {
            @Override
            public void onSuccess(BaseEntitys result) {
                super.onSuccess(result);
                if (result.getStatusCode() == 0) {
                    // There is no onError override, so a failed request is not reported to
                    // callback from this method.
                    callback.onSuccess(key, result.getData());
                } else {
                    callback.onFailure(key, result.getData());
                }
            }
        });
    }

    /**
     * 课程推荐
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getClassRecommend(HttpMethod method, final HttpResultCallback callback, final String key,
                                  RequestParams params) {
        // Honours the HttpMethod argument. Both outcomes pass ClassRecommendInfo.getData(), never
        // the entity itself.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(method, params,
                new ApiCallback<ClassRecommendInfo>() {
                    @Override
                    public void onSuccess(ClassRecommendInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result.getData());
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }
                });
    }

    /**
     * 课程资源
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getClassResource(HttpMethod method, final HttpResultCallback callback,
                                 final String key, RequestParams params) {
        // Honours the HttpMethod argument. Status code 0 passes the whole ClassResourceInfo, and
        // any other code passes getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(method, params,
                new ApiCallback<ClassResourceInfo>() {
                    @Override
                    public void onSuccess(ClassResourceInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        // Only the base handler runs on a failed request. Neither callback method
                        // is called, so the caller gets no reply for this key.
                        super.onError(ex, isOnCallback);
                    }
                });
    }

    /**
     * 我的收藏
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getMyCollection(final HttpMethod method, final HttpResultCallback callback,
                                final String key, RequestParams params) {
        // Always posts, whatever HttpMethod is given. Status "0" passes the whole
        // MyCollectionInfo, and anything else passes getMes().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<MyCollectionInfo>() {
                    @Override
                    public void onSuccess(MyCollectionInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Failures give "获取失败，请稍后重试！" with the class name attached directly, with
                        // no newline.
                        callback.onFailure(key, "获取失败，请稍后重试！" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 全加载，带数据提示
     *
     * @param callback
     * @param key
     * @param params
     */
    public void loadBaseEntitys(HttpMethod method, final HttpResultCallback callback,
                                final String key, RequestParams params) {
        // Identical in behaviour to fetchBaseEntitys: the same loading toast, the method taken
        // from the argument, and getData() on both branches.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "正在加载...");
        x.http().request(method, params, new ApiCallback<BaseEntitys>() {
            @Override
            public void onSuccess(BaseEntitys result) {
                super.onSuccess(result);
                if (result.getStatusCode() == 0) {
                    callback.onSuccess(key, result.getData());
                } else {
                    callback.onFailure(key, result.getData());
                }
            }
        });
    }

    /**
     * 获取论坛详情
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getForumDetail(HttpMethod method, final HttpResultCallback callback,
                               final String key, RequestParams params) {
        // Sends a GET through x.http().get. Status "0" passes the whole ForumDetailInfo, and
        // anything else passes getMes(). There is no onError override.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().get(
                params,
                new ApiCallback<ForumDetailInfo>() {
                    @Override
                    public void onSuccess(ForumDetailInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 获取论坛列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getForumList(HttpMethod method, final HttpResultCallback callback,
                             final String key, RequestParams params) {
        // Sends a GET. Status "0" passes the ForumListInfo entity, and anything else passes
        // getMes(). Unlike getForumDetail, this method also reports transport failures.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().get(
                params,
                new ApiCallback<ForumListInfo>() {
                    @Override
                    public void onSuccess(ForumListInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        callback.onFailure(key, "获取失败，请稍后重试！" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 学习中心获取培训班列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getStudyCenter(HttpMethod method, final HttpResultCallback callback,
                               final String key, RequestParams params) {
        // Honours the HttpMethod argument. Status code 0 passes the whole StudyCenterInfo, and any
        // other code passes getInfo().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(
                method,
                params,
                new ApiCallback<StudyCenterInfo>() {
                    @Override
                    public void onSuccess(StudyCenterInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // The callback runs before the log line, so if onFailure throws, the
                        // exception is never logged.
                        callback.onFailure(key, ex.toString());
                        Logger.logLong("学习中心培训班列表  error ：" + ex.toString());
                    }
                });
    }

    /**
     * 获取 采集考试 专业
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getMajor(HttpMethod method, final HttpResultCallback callback,
                         final String key, RequestParams params) {
        // Honours the HttpMethod argument. On status code 0 it logs getData() and then passes the
        // whole MajorEntity, and otherwise it passes getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(method, params,
                new ApiCallback<MajorEntity>() {
                    @Override
                    public void onSuccess(MajorEntity result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            Logger.logLong("专业 ： " + result.getData());
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A failed request is only logged. Neither callback method fires, so the
                        // caller waits without an answer for this key.
                        Logger.logLong("onError : " + ex.toString());
                    }
                });
    }

    /**
     * 首页 -- 公需课
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getCivilClass(final HttpResultCallback callback, final String key, RequestParams params) {
        // Status code 0 passes the whole CivilClassInfo, and anything else passes getData().
        // Transport errors become the fixed "数据获取异常" text.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<CivilClassInfo>() {
                    @Override
                    public void onSuccess(CivilClassInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        callback.onFailure(key, "数据获取异常");
                    }
                });
    }


    /**
     * 新闻 -- 列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getNewsList(HttpMethod method, final HttpResultCallback callback,
                            final String key, RequestParams params) {
        // Honours the HttpMethod argument. Status code 0 passes the NewsListInfo entity, and any
        // other code passes getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(method, params,
                new ApiCallback<NewsListInfo>() {
                    @Override
                    public void onSuccess(NewsListInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Logs the full exception, then reports the no-newline text "获取失败，请稍后重试！"
                        // plus the class name.
                        Logger.logLong("新闻 onError ： " + ex.toString());
                        callback.onFailure(key, "获取失败，请稍后重试！" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 公告列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getNoticeList(HttpMethod method, final HttpResultCallback callback,
                              final String key, RequestParams params) {
        // Same shape as getNewsList for NoticeListInfo: the method comes from the argument, the
        // entity goes to onSuccess and getData() to onFailure.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(method, params,
                new ApiCallback<NoticeListInfo>() {
                    @Override
                    public void onSuccess(NoticeListInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        callback.onFailure(key, "获取失败，请稍后重试！" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 生成订单
     *
     * @param callback
     * @param key
     * @param params
     */
    public void createOrder(HttpMethod method, final HttpResultCallback callback,
                            final String key, RequestParams params) {
        // Honours the HttpMethod argument. Both outcomes pass CreateOrderInfo.getData(), unlike
        // createOrderNew, which passes the entity on success.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(method, params,
                new ApiCallback<CreateOrderInfo>() {
                    @Override
                    public void onSuccess(CreateOrderInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result.getData());
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }
                });
    }

    /**
     * 判断专业是否存在
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getProfessional(HttpMethod method, final HttpResultCallback callback,
                                final String key, RequestParams params) {
        // Always posts. Status code 0 passes the whole ProfessionalInfo, and any other code yields
        // the fixed "数据请求失败" ("data request failed") instead of server text.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<ProfessionalInfo>() {
                    @Override
                    public void onSuccess(ProfessionalInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, "数据请求失败");
                        }
                    }
                });
    }

    /**
     * 获取 省份 列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getProvinces(HttpMethod method, final HttpResultCallback callback, final String key,
                             RequestParams params) {
        // Honours the HttpMethod argument and shows the "正在加载..." toast. Success logs a marker and
        // passes getData(), and failure passes getInfo().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "正在加载...");
        x.http().request(method, params,
                new ApiCallback<BaseEntitys>() {
                    @Override
                    public void onSuccess(BaseEntitys result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            Logger.logLong("成功获取省份");
                            callback.onSuccess(key, result.getData());
                        } else {
                            callback.onFailure(key, result.getInfo());
                        }
                    }
                });
    }

    /**
     * 搜索
     *
     * @param callback
     * @param key
     * @param params
     */
    public void searchClassList(HttpMethod method, final HttpResultCallback callback,
                                final String key, RequestParams params) {
        // Honours the HttpMethod argument. Both branches pass SearchClassListInfo.getData(), and
        // only onSuccess is overridden.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(method, params,
                new ApiCallback<SearchClassListInfo>() {
                    @Override
                    public void onSuccess(SearchClassListInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result.getData());
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }
                });
    }

    /**
     * 获取购物车
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getShoppingCart(HttpMethod method, final HttpResultCallback callback,
                                final String key, RequestParams params) {
        // Sends a GET. Status "0" passes only getData() from ShoppingCarInfo, whereas
        // loadShoppingCart posts and passes the whole entity.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().get(
                params,
                new ApiCallback<ShoppingCarInfo>() {
                    @Override
                    public void onSuccess(ShoppingCarInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result.getData());
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 获取单位信息
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getUnitInfo(HttpMethod method, final HttpResultCallback callback,
                            final String key, RequestParams params) {
        // Honours the HttpMethod argument. Status code 0 passes getData(), and any other code
        // passes getInfo().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(method, params,
                new ApiCallback<UnitInfo>() {
                    @Override
                    public void onSuccess(UnitInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result.getData());
                        } else {
                            callback.onFailure(key, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A failed request is logged with ex.getMessage() only, and the caller's
                        // callback is not called.
                        Logger.logLong("获取单位onError ：" + ex.getMessage());
                    }
                });
    }

    /**
     * 绑定新手机号
     *
     * @param callback
     * @param key
     * @param params
     */
    public void bindPhone(HttpMethod method, final HttpResultCallback callback,
                          final String key, RequestParams params) {
        // Honours the HttpMethod argument and parses the reply as CodeEntity. Only onSuccess is
        // overridden.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(method, params,
                new ApiCallback<CodeEntity>() {
                    @Override
                    public void onSuccess(CodeEntity result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onFailure(key, result.getData());
                        } else {
                            callback.onSuccess(key, "改手机号已被注册！");
                        }
                    }
                });
    }

    /**
     * 登录
     *
     * @param callback
     * @param key
     * @param params
     */
    public void login(HttpMethod method, final HttpResultCallback callback, final String key,
                      RequestParams params) {
        // Honours the HttpMethod argument. Success passes only getData(), while failure passes the
        // whole LoginInfo, so the failure handler can read its status and fields.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(method, params,
                new ApiCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            // Logs the whole parsed reply and its data on success, before the
                            // caller is notified.
                            Logger.logLong("成功：" + result.toString() + ",,,,,,,,,," + result.getData());
                            callback.onSuccess(key, result.getData());
                        } else {
                            callback.onFailure(key, result);
                        }
                    }

                });
    }

    /**
     * @param callback
     * @param key
     * @param params
     */
    public void getLearningRecord(final HttpResultCallback callback, final String key, RequestParams params) {
        // Always posts through request(HttpMethod.POST, ...). Status code 0 passes the whole
        // LearningRecordInfo, and any other code passes getInfo().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().request(HttpMethod.POST, params, new ApiCallback<LearningRecordInfo>() {

            @Override
            public void onSuccess(LearningRecordInfo result) {
                super.onSuccess(result);
                if (result.getStatusCode() == 0) {
                    callback.onSuccess(key, result);
                } else {
                    callback.onFailure(key, result.getInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Reports ex.toString() first and logs afterwards. The log label reuses the
                // study-center text from getStudyCenter.
                callback.onFailure(key, ex.toString());
                Logger.logLong("学习中心培训班列表  error ：" + ex.toString());
            }
        });

    }

    /**
     * 获取消息列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getMessage(final HttpResultCallback callback,
                           final String key, RequestParams params) {
        // Status "0" passes the whole MessageInfo, and anything else passes getMes(). A null
        // status throws before either callback.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<MessageInfo>() {
                    @Override
                    public void onSuccess(MessageInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Failures give "请求失败，请稍后重试!" ("request failed") with the class name after
                        // a newline.
                        callback.onFailure(key, "请求失败，请稍后重试!\n" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 获取我的课程列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getMyClass(final HttpResultCallback callback,
                           final String key, RequestParams params) {
        // Same shape as getMessage, but for MyClassInfo: the entity goes to onSuccess, and
        // getMes() goes to onFailure.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<MyClassInfo>() {
                    @Override
                    public void onSuccess(MyClassInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        callback.onFailure(key, "请求失败，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 加入购物车
     *
     * @param callback
     * @param key
     * @param params
     */
    public void addCartItem(final HttpResultCallback callback, final String key, RequestParams params) {
        // Both branches pass the server's getMes() String, so the caller sees the server's own
        // wording for both success and failure.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<AddShoppingCarInfo>() {
                    @Override
                    public void onSuccess(AddShoppingCarInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result.getMes());
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 人脸抓拍
     *
     * @param callback
     * @param key
     * @param params
     */
    public void faceCapture(final HttpResultCallback callback, final String key, RequestParams params) {
        // Shows no toast. Handles the reply like faceVerify, with its own default text when the
        // failure info is empty.
        params.setConnectTimeout(60000);
        x.http().post(params, new ApiCallback<FaceDetectionInfo>() {
            @Override
            public void onSuccess(FaceDetectionInfo result) {
                super.onSuccess(result);
                Logger.logLong("传入的 Headers:" + params.getHeaders().toString());
                Logger.logLong("返回数据信息 result:" + result);
                if ("200".equals(result.getStatusCode())) {
                    callback.onSuccess(key, result);
                } else if ("401".equals(result.getStatusCode())) {
                    callback.onSuccess(key, result);
                } else {
                    // Both null and "" info give "人脸抓拍失败，请重试" ("face capture failed, please
                    // retry"). A non-empty info is passed on as is.
                    String errInfo = TextUtils.isEmpty(result.getInfo()) ? "人脸抓拍失败，请重试" : result.getInfo();
                    callback.onFailure(key, errInfo);
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Logger.logLong("人脸抓拍token失效信息:" + ex.toString());
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    String msg = httpEx.getMessage();
                    String errorCode = httpEx.getErrorCode();
                    Logger.logLong("onError: errorCode = " + errorCode + "\n" +
                            "onError: errorMsg = " + msg + "\n" +
                            "errorResult= " + httpEx.getResult());
                    // A transport-level error code "401" becomes a substitute FaceDetectionInfo
                    // with status "401" and info "Token失效", delivered through onSuccess like a 401
                    // reply.
                    if ("401".equals(errorCode)) {
                        FaceDetectionInfo f = new FaceDetectionInfo();
                        f.setStatusCode(errorCode);
                        f.setInfo("Token失效");
                        callback.onSuccess(key, f);
                    } else {
                        callback.onFailure(key, ex.toString());
                    }
                } else { // 其他错误
                    Logger.logLong("onError: errorMsg = " + ex.getMessage() + "\n" +
                            "errorResult = " + ex.toString());
                    // Non-HTTP exceptions are logged with their message and reported as
                    // ex.toString().
                    callback.onFailure(key, ex.toString());
                }
            }
        });
    }

    /**
     * 修改购物车中的商品
     *
     * @param callback
     * @param key
     * @param params
     */
    public void updateCartItem(final HttpResultCallback callback,
                               final String key, RequestParams params) {
        // Status "0" passes the whole AddShoppingCarInfo, unlike addCartItem, which passes only
        // its message. Anything else passes getMes().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<AddShoppingCarInfo>() {
                    @Override
                    public void onSuccess(AddShoppingCarInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 生成订单
     *
     * @param callback
     * @param key
     * @param params
     */
    public void createOrderNew(final HttpResultCallback callback,
                               final String key, RequestParams params) {
        // Status code 0 passes the whole CreateOrderInfo rather than its data, and any other code
        // passes getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<CreateOrderInfo>() {
                    @Override
                    public void onSuccess(CreateOrderInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Failures give "订单生成错误，请稍后重试！" ("order creation error") with the class
                        // name after a newline.
                        callback.onFailure(key, "订单生成错误，请稍后重试！\n" + ex.getClass().getName());

                    }
                });

    }

    /**
     * 加入购物车，结果交给 AddCarCallback 处理
     *
     * @param callback
     * @param key
     * @param params
     */
    public void addCar(HttpResultCallback callback, String key, RequestParams params) {
        // Handling of the reply lives in AddCarCallback, which receives this HttpApi, the same
        // params object, the caller's callback and the key. What it reports is decided there, not
        // here.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(params, new AddCarCallback(this, params, callback, key));
    }

    /**
     * 提交购物车商品
     *
     * @param callback
     * @param key
     * @param params
     */
    public void submitCartItem(final HttpResultCallback callback,
                               final String key, RequestParams params) {
        // Sends a GET. Status "0" passes the whole AddShoppingCarInfo, and anything else passes
        // getMes(). Only onSuccess is overridden.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().get(
                params,
                new ApiCallback<AddShoppingCarInfo>() {
                    @Override
                    public void onSuccess(AddShoppingCarInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 提交考试
     *
     * @param callback
     * @param key
     * @param params
     */
    public void submitExam(final HttpResultCallback callback,
                           final String key, RequestParams params) {
        // Status code 0 passes the whole SubmitExamInfo, and any other code passes getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<SubmitExamInfo>() {
                    @Override
                    public void onSuccess(SubmitExamInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Logs the exception class name and appends it after a newline to
                        // "操作失败，请稍后重试！".
                        String exname = ex.getClass().getName();
                        Logger.logLong("ex.name:" + exname);
                        callback.onFailure(key, "操作失败，请稍后重试！\n" + exname);
                    }
                });
    }

    /**
     * 提交考试（新接口）
     *
     * @param callback
     * @param key
     * @param params
     */
    public void submitExamNew(final HttpResultCallback callback,
                              final String key, RequestParams params) {
        // Newer variant of submitExam. Success needs the String code "0", checked null-safely, and
        // failure passes getMsg().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<SubmitExamInfoNew>() {
                    @Override
                    public void onSuccess(SubmitExamInfoNew result) {
                        super.onSuccess(result);
                        if ("0".equals(result.getCode())) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        String exname = ex.getClass().getName();
                        Logger.logLong("ex.name:" + exname);
                        callback.onFailure(key, "操作失败，请稍后重试！\n" + exname);
                    }
                });
    }

    /**
     * 代付
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getDaiFu(final HttpResultCallback callback,
                         final String key, RequestParams params) {
        // Status "0" passes the whole DaiFuInfo, and anything else passes getMes(). There is no
        // onError override.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<DaiFuInfo>() {
                    @Override
                    public void onSuccess(DaiFuInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 获取购物车信息
     *
     * @param callback
     * @param key
     * @param params
     */
    public void loadShoppingCart(final HttpResultCallback callback,
                                 final String key, final RequestParams params) {
        // Shows the toast before setting the timeout. Both steps happen before the post, so the
        // order has no effect. Status "0" passes the whole ShoppingCarInfo.
        ToastUtils.show(context, "请稍后");
        params.setConnectTimeout(60000);
        x.http().post(
                params,
                new ApiCallback<ShoppingCarInfo>() {
                    @Override
                    public void onSuccess(ShoppingCarInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 关于我们
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getAboutUs(final HttpResultCallback callback,
                           final String key, RequestParams params) {
        // Both branches pass AboutUsInfo.getData(), and only onSuccess is overridden, so a failed
        // request is not reported from here.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<AboutUsInfo>() {
                    @Override
                    public void onSuccess(AboutUsInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result.getData());
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }
                });
    }

    /**
     * 获取图书
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getBooks(final HttpResultCallback callback,
                         final String key, RequestParams params) {
        // Status "0" passes the whole BooksInfo, and anything else passes getMes(). Transport
        // errors get the no-newline "获取失败" text plus the class name.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<BooksInfo>() {
                    @Override
                    public void onSuccess(BooksInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        callback.onFailure(key, "获取失败，请稍后重试！" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 获取证书
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getCertificate(final HttpResultCallback callback,
                               final String key, RequestParams params) {
        // Status code 0 passes the whole CertificateInfo, and any other code passes getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<CertificateInfo>() {
                    @Override
                    public void onSuccess(CertificateInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Failures read "证书生成失败，请稍后重试！" ("certificate generation failed") with the
                        // class name on a new line.
                        callback.onFailure(key, "证书生成失败，请稍后重试！\n" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 学习中心详情
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getStudyCenterDetail(final HttpResultCallback callback,
                                     final String key, RequestParams params) {
        // Status code 0 passes the whole StudyCenterDetailInfo, and any other code passes
        // getData(). Only onSuccess is overridden.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<StudyCenterDetailInfo>() {
                    @Override
                    public void onSuccess(StudyCenterDetailInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }
                });
    }

    /**
     * 获取课程审核列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getCheckClassList(final HttpResultCallback callback,
                                  final String key, RequestParams params) {
        // Status code 0 passes the whole CheckClassListInfo, and any other code passes getData().
        // Transport errors get the no-newline "获取失败" text.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<CheckClassListInfo>() {
                    @Override
                    public void onSuccess(CheckClassListInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        callback.onFailure(key, "获取失败，请稍后重试！" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 获取课程考试信息
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getClassInfoExam(final HttpResultCallback callback,
                                 final String key, RequestParams params) {
        // Status code 0 passes the whole ClassInfoExamInfo, and any other code passes getData(). A
        // failed request is not reported from here.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<ClassInfoExamInfo>() {
                    @Override
                    public void onSuccess(ClassInfoExamInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }
                });
    }

    /**
     * 课程资源列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getClassResourceList(final HttpResultCallback callback,
                                     final String key, RequestParams params) {
        // Status code 0 passes the whole ClassResourceListInfo, and any other code passes
        // getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<ClassResourceListInfo>() {
                    @Override
                    public void onSuccess(ClassResourceListInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Logs the full exception under a public-course label, then reports only
                        // the fixed "数据获取异常" text.
                        Logger.logLong("课程资源 公需课：" + ex.toString());
                        callback.onFailure(key, "数据获取异常");
                    }
                });
    }

    /**
     * 学习中心课程包
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getStudyCenterCoursePackage(final HttpResultCallback callback,
                                            final String key, RequestParams params) {
        // Status code 0 passes the whole StudyCenterCoursePackageInfo, and any other code passes
        // getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<StudyCenterCoursePackageInfo>() {
                    @Override
                    public void onSuccess(StudyCenterCoursePackageInfo result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Transport errors are logged by class name and reported as "操作失败，请稍后重试！"
                        // plus a newline and that name.
                        String exname = ex.getClass().getName();
                        Logger.logLong("ex.name:" + exname);
                        callback.onFailure(key, "操作失败，请稍后重试！\n" + exname);
                    }
                });
    }

    /**
     * 代付列表
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getDaifuList(final HttpResultCallback callback,
                             final String key, RequestParams params) {
        // Status "0" passes the whole DaifuListInfo, and anything else passes getMes(). There is
        // no onError override.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<DaifuListInfo>() {
                    @Override
                    public void onSuccess(DaifuListInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }

    /**
     * 帮助
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getHelp(final HttpResultCallback callback,
                        final String key, RequestParams params) {
        // Status "0" passes the whole HelpInfo, and anything else passes getMes(). Transport
        // errors get the no-newline "获取失败" text.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<HelpInfo>() {
                    @Override
                    public void onSuccess(HelpInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        callback.onFailure(key, "获取失败，请稍后重试！" + ex.getClass().getName());
                    }
                });
    }

    /**
     * 提交数据，不设置超时
     *
     * @param callback
     * @param key
     * @param params
     */
    public void submitData(final HttpResultCallback callback,
                           final String key, RequestParams params) {
        // Never calls setConnectTimeout, so this post uses the xUtils default connect timeout. In
        // every other respect it matches submitDataWithTimeout.
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<BaseEntitys>() {
                    @Override
                    public void onSuccess(BaseEntitys result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Passes ex.getMessage(), which can be null for an exception without a
                        // message.
                        callback.onFailure(key, ex.getMessage());
                    }
                });
    }

    /**
     * 提交数据
     *
     * @param callback
     * @param key
     * @param params
     */
    public void submitDataWithTimeout(final HttpResultCallback callback,
                                      final String key, RequestParams params) {
        // Same handling as submitData, with a 60-second connect timeout: status code 0 passes the
        // whole BaseEntitys, and anything else passes getData().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().post(
                params,
                new ApiCallback<BaseEntitys>() {
                    @Override
                    public void onSuccess(BaseEntitys result) {
                        super.onSuccess(result);
                        if (result.getStatusCode() == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        callback.onFailure(key, ex.getMessage());
                    }
                });
    }

    /**
     * 上传学习记录，请求头带签名
     *
     * @param callback
     * @param key
     * @param params
     */
    public void uploadLearnRecord(final HttpResultCallback callback,
                                  final String key, RequestParams params) {
        params.setConnectTimeout(60000);
        // The Sign header value comes from DeviceUtils.buildSignature() at call time. It is added
        // before x.http().post, so it goes out with this request. The method shows no toast.
        params.addHeader("Sign", DeviceUtils.buildSignature());
        x.http().post(params, new ApiCallback<UpdateStudyProgressInfo>() {
            @Override
            public void onSuccess(UpdateStudyProgressInfo result) {
                super.onSuccess(result);
                // Logs the parsed reply through DebugLog.logError, then applies
                // getCode().equals("0"), which throws on a null code.
                DebugLog.logError("学习记录token：" + result.toString());
                if (result.getCode().equals("0")) {
                    callback.onSuccess(key, result);
                } else {
                    callback.onFailure(key, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex,
                                                   boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Reports ex.getMessage() as is, so the failure handler may receive null.
                callback.onFailure(key, ex.getMessage());
            }
        });
    }

    /**
     * 获取学习 token
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getLearnToken(final HttpResultCallback callback,
                              final String key, RequestParams params) {
        // Sends a GET. Success needs the LearnTokenInfo code "0", checked null-safely, and failure
        // passes getMsg().
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().get(
                params,
                new ApiCallback<LearnTokenInfo>() {
                    @Override
                    public void onSuccess(LearnTokenInfo result) {
                        super.onSuccess(result);
                        if ("0".equals(result.getCode())) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex,
                                                       boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        String exname = ex.getClass().getName();
                        Logger.logLong("ex.name:" + exname);
                        // Logs the exception class name and reports it after a newline following
                        // "操作失败，请稍后重试！".
                        callback.onFailure(key, "操作失败，请稍后重试！\n" + exname);
                    }
                });
    }

    /**
     * 获取地址
     *
     * @param callback
     * @param key
     * @param params
     */
    public void getAddress(final HttpResultCallback callback,
                           final String key, RequestParams params) {
        // Sends a GET. Status "0" passes the whole AddressInfo, and anything else passes getMes().
        // Only onSuccess is overridden, so a failed request is not reported from here.
        params.setConnectTimeout(60000);
        ToastUtils.show(context, "请稍后");
        x.http().get(
                params,
                new ApiCallback<AddressInfo>() {
                    @Override
                    public void onSuccess(AddressInfo result) {
                        super.onSuccess(result);
                        if (result.getStatus().equals("0")) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onFailure(key, result.getMes());
                        }
                    }
                });
    }


}
