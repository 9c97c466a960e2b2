/*
 * Groups channel status constants: result codes 0 to 3 with matching result words, per-operation
 * prefixes, and per-operation messages. Each message is built by concatenation; for example,
 * INIT_SUCCESS joins "C: 初始化" with SUCCESS.
 */
package com.bradaza.xiaomi.utils;

public interface GCChannelCodeInfo {

    /**
     * The codes line up by position with the words on the next line, so CODE_CANCEL, which is 2,
     * pairs with CANCEL.
     */
    int CODE_SUCCESS = 0, CODE_FAIL = 1, CODE_CANCEL = 2, CODE_ERROR = 3;
    String SUCCESS = "成功", FAIL = "失败", CANCEL = "取消", ERROR = "错误";
    String SEPARATE = " | ";

    //渠道标识
    String INIT = "渠道初始化：", LOGIN = "渠道登录：", LOGOUT = "渠道登出：", PAY = "渠道支付："
            , ROLE_SUBMIT = "角色数据：", EXIT = "渠道退出：";

    // 渠道初始化
    String INIT_SUCCESS = "C: 初始化" + SUCCESS, INIT_FAIL = "C: 初始化" + FAIL + "", INIT_ERROR = "C: 初始化异常", INIT_PARAMS_ERROR = "C: 初始化参数异常";

    // 渠道登录
    String LOGIN_SUCCESS = "C: 登录" + SUCCESS, LOGIN_FAIL = "C: 登录" + FAIL + "", LOGIN_ERROR = "C: 登录异常", LOGIN_CANCEL = "C: 登录" + CANCEL, LOGIN_PARAMS_ERROR = "C: 登录参数异常";

    // 渠道登出
    String LOGOUT_SUCCESS = "C: 注销" + SUCCESS, LOGOUT_FAIL = "C: 注销" + FAIL + "", LOGOUT_ERROR = "C: 注销异常", LOGOUT_CANCEL = "C: 注销" + CANCEL, LOGOUT_PARAMS_ERROR = "C: 注销参数异常";

    // 渠道支付
    String PAY_SUCCESS = "C: 支付" + SUCCESS, PAY_FAIL = "C: 支付" + FAIL + "", PAY_ERROR = "C: 支付异常", PAY_CANCEL = "C: 支付" + CANCEL, PAY_PARAMS_ERROR = "C: 支付参数异常";

    //渠道提交角色数据
    String SUBMIT_SUCCESS = "C: 角色数据提交" + SUCCESS, SUBMIT_FAIL = "C: 角色数据提交" + FAIL + "", SUBMIT_ERROR = "C: 角色数据提交异常", SUBMIT_PARAMS_ERROR = "C: 角色数据提交参数异常";

    //渠道退出
    String EXIT_SUCCESS = "C: 退出" + SUCCESS, EXIT_FAIL = "C: 退出" + FAIL + "", EXIT_ERROR = "C: 退出异常", EXIT_CANCEL = "C: 退出" + CANCEL, EXIT_PARAMS_ERROR = "C: 退出参数异常";
}
