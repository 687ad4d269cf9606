package com.obtenix.chexian.model.model_renewal;

/**
 * desc :  注册 发送短信/验证 返回结果
 */

public class Model_Register_SentSms extends Model_Base {
}
