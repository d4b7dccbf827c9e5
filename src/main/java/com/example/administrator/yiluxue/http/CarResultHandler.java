/*
 * Turns the second request's response into a caller callback: status 0 gives success with a fixed
 * message, and any other status gives failure carrying the server's mes text, both under the outer
 * tag.
 */
package com.example.administrator.yiluxue.http;

import com.example.administrator.yiluxue.callback.ApiCallback;
import com.example.administrator.yiluxue.ui.entity.AddShoppingCarInfo;

/**
 * 新建请求的结果回调：status为"0"时回调成功，否则回调失败
 */
class CarResultHandler extends ApiCallback<AddShoppingCarInfo> {
    final AddCarCallback outer;
    CarResultHandler(AddCarCallback parent) {
        outer = parent;
    }

    @Override
    public void onSuccess(AddShoppingCarInfo addShoppingCarInfo) {
        super.onSuccess(addShoppingCarInfo);
        if (addShoppingCarInfo.getStatus().equals("0")) {
            outer.callback.onSuccess(outer.tag,"新建成功");
        }else {
            outer.callback.onFailure(outer.tag,addShoppingCarInfo.getMes());
        }
    }
}
